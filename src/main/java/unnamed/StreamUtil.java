/*
 * Archive helpers. unzip extracts a zip stream under a directory, using isWithin to keep every
 * entry inside it. gzipFile compresses a whole file, or just its tail, into a new gzip file. Both
 * log failures through Logger.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class StreamUtil {
	/**
	 * A bad entry is logged and extraction moves on to the next one. True means the archive was
	 * read to its end, even if some entries were skipped. A non-null input stream is closed before
	 * returning.
	 */
	public static boolean unzip(InputStream in, String outFileName) {
		boolean result = false;
		if (in == null) {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}
		} else
			try {
				ZipInputStream zin = new ZipInputStream(in);
				ZipEntry entry = null;
				// The canonical form resolves .. segments and links, so it can be compared against
				// each entry's canonical path.
				String basePath = new File(outFileName + File.separator)
						.getCanonicalPath();
				while ((entry = zin.getNextEntry()) != null) {
					try {
						String outpath = entry.getName();
						// Entries whose names climb out of the base, such as ../x, are logged and
						// skipped.
						if (!isWithin(basePath, new File(outFileName
								+ File.separator + outpath))) {
							Logger.logException(new IOException(
									"Zip entry outside target directory: "
											+ outpath));
							continue;
						}
						if (entry.isDirectory()) {
							File file = new File(outFileName + File.separator
									+ outpath);
							if (!file.exists())
								file.mkdirs();
						} else {
							File file = new File(outFileName + File.separator
									+ outpath);
							if (!file.exists()) {
								file.getParentFile().mkdirs();
								file.createNewFile();
							}
							FileOutputStream out = new FileOutputStream(file);
							byte[] decompress = new byte[1024];

							int len = 0;
							int size = 1024;
							for (len = zin.read(decompress, 0, size); len > 0; len = zin
									.read(decompress, 0, size)) {
								out.write(decompress, 0, len);
							}
							out.flush();
							out.close();
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
				zin.close();
				result = true;
			} catch (Exception e) {
				Logger.logException(e);
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (Exception e) {
					}
			}
		return result;
	}

	private static boolean isWithin(String basePath, File file)
			throws IOException {
		String path = file.getCanonicalPath();
		// The trailing separator stops a sibling such as /out2 from matching the base /out.
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}

	public static boolean gzipFile(String srcFileName, String gzipFileName,
			long tailBytes) {
		boolean flag = true;
		// Returns true only after the whole copy finishes. A missing source or any exception gives
		// false, and an exception also deletes the gzip file.
		if (FileUtils.exists(srcFileName, true).booleanValue()) {
			try {
				File target = new File(gzipFileName);
				if (FileUtils.createFile(target, true)) {
					BufferedOutputStream out = new BufferedOutputStream(
							new GZIPOutputStream(new FileOutputStream(target)));
					RandomAccessFile raf = new RandomAccessFile(srcFileName,
							"r");
					byte[] buffer = new byte[2048];
					int cnt;
					// Only the last tailBytes bytes are compressed
					if ((tailBytes > 0L) && (raf.length() > tailBytes)) {
						// Example: a 10000-byte file with tailBytes 2048 starts reading at offset
						// 7952. Zero, or a limit at least the file size, compresses the whole
						// file.
						raf.seek(raf.length() - tailBytes);
					}

					while ((cnt = raf.read(buffer, 0, buffer.length)) > 0) {
						out.write(buffer, 0, cnt);
					}
					raf.close();
					out.close();
					return flag;
				}
			} catch (Exception e) {
				Logger.logException(e);
				try {
					FileUtils.deleteFile(gzipFileName);
				} catch (Exception e1) {
					Logger.logException(e1);
				}
			}
		}
		return false;
	}
}
