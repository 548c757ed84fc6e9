/*
 * File-system helpers that mostly report failure as false, null or a log entry instead of
 * throwing. Path strings pass through toFile, which maps null or empty to null; getFile and
 * getDirectory also require that the path exists as that kind. exists, rename and readFileContent
 * build on these. Text reads go through readStream in AppContext.charsetName, and the write
 * helpers delete a partly written file when writing throws.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	private static File toFile(String path) {
		return (path != null) && (!path.equals("")) ? new File(path) : null;
	}

	/**
	 * An existing file is kept and reported true unless overWrite is set; then it is deleted and
	 * recreated empty. Otherwise missing parent directories are made first. Returns false only
	 * when an exception is thrown, since the result of createNewFile is ignored.
	 */
	public static Boolean createFile(File file, boolean overWrite) {
		boolean ret = false;
		try {
			if ((file.exists()) && (file.isFile())) {
				if (!overWrite)
					return Boolean.valueOf(true);
				file.delete();
			} else {
				File superFile = file.getParentFile();
				if (superFile != null) {
					superFile.mkdirs();
				}
			}
			file.createNewFile();
			ret = true;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return Boolean.valueOf(ret);
	}

	/**
	 * True only when the path names an existing file (isFile) or an existing directory
	 * (otherwise).
	 */
	public static Boolean exists(String path, boolean isFile) {
		boolean ret = false;
		File obj;
		if (isFile)
			obj = getFile(path);
		else
			obj = getDirectory(path);
		if (obj != null)
			ret = true;
		return Boolean.valueOf(ret);
	}

	/**
	 * Reads to the end through a 1 KB buffer and decodes all bytes at once, so multi-byte
	 * characters split across reads stay intact. Returns null for a null stream or on failure. The
	 * stream itself is not closed here; readFileContent closes its own.
	 */
	public static String readStream(InputStream inputStream, String encoding) {
		String result = null;
		if (inputStream != null) {
			if ((encoding == null) || (encoding.equals(""))) {
				encoding = AppContext.charsetName;
			}

			ByteArrayOutputStream buffer = null;
			try {
				buffer = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buf)) != -1)
					buffer.write(buf, 0, len);
				result = new String(buffer.toByteArray(), encoding);
			} catch (Exception e) {
				if (buffer != null)
					try {
						buffer.close();
					} catch (Exception ignored) {
					}
			} finally {
				if (buffer != null)
					try {
						buffer.close();
					} catch (Exception ignored) {
					}
			}
		}
		return result;
	}

	/**
	 * Writes a rounded-corner copy as PNG. If an exception is thrown, a file already created is
	 * removed. Only the rounded copy is recycled; the input bitmap is left as it is.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String filePath,
			int cornerRadius) {
		boolean ret = false;
		File file = null;
		FileOutputStream out = null;
		if (bitmap != null) {
			try {
				file = new File(filePath);
				out = new FileOutputStream(file);
				Bitmap rounded = ImageUtils.toRoundedBitmap(bitmap,
						cornerRadius, false);
				if (rounded.compress(Bitmap.CompressFormat.PNG, 85, out)) {
					ImageUtils.recycleSafely(rounded);
					ret = true;
				} else {
					ImageUtils.recycleSafely(rounded);
				}
			} catch (Exception e) {
				try {
					if ((file.exists()) && (file.isFile()))
						file.delete();
				} catch (Exception ignored) {
				}
			} finally {
				if (out != null)
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return ret;
	}

	/**
	 * True only when oldPath is an existing non-directory and the new path exists as a file
	 * afterwards.
	 */
	public static boolean rename(String oldPath, String newPath) {
		boolean ret = false;
		try {
			File file = toFile(oldPath);
			if ((file != null) && (file.exists()) && (!file.isDirectory())) {
				File newFile = new File(newPath);
				if ((file.renameTo(newFile)) && (newFile.exists())
						&& (newFile.isFile()))
					ret = true;
			}
		} catch (Exception ignored) {
		}
		return ret;
	}

	public static File getFile(String path) {
		File file = toFile(path);
		return file == null || !file.exists() || !file.isFile() ? null : file;
	}

	public static boolean writeString(String fileName, String str) {
		boolean flag = false;
		if (str != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fileName);
				out.write(str.getBytes());
				out.flush();
				out.close();
				flag = true;
			} catch (Exception e) {
				deleteFile(fileName);
			} finally {
				if (out != null)
					try {
						out.close();
					} catch (IOException ignored) {
					}
			}
		}
		return flag;
	}

	public static File getDirectory(String path) {
		File obj = toFile(path);
		return obj == null || !obj.exists() || !obj.isDirectory() ? null : obj;
	}

	/**
	 * Empty content writes nothing and returns false. Otherwise the file is recreated empty before
	 * the UTF-8 bytes are written.
	 */
	public static boolean writeUtf8(String fileName, String content) {
		boolean flag = false;
		if (!StringUtil.isEmpty(content)) {
			try {
				File file = new File(fileName);
				if (FileUtils.createFile(file, true)) {
					BufferedOutputStream out = new BufferedOutputStream(
							new FileOutputStream(file));
					out.write(content.getBytes("UTF-8"));
					out.close();
					flag = true;
				}
			} catch (Exception e) {
				Logger.logException(e);
				try {
					FileUtils.deleteFile(fileName);
				} catch (Exception e1) {
					Logger.logException(e1);
				}
			}
		}
		return flag;
	}

	public static Boolean createDirectory(String path) {
		File obj = toFile(path);
		return Boolean.valueOf((obj.exists()) && (obj.isDirectory()) ? true
				: obj.mkdir());
	}

	/**
	 * Deletes files at every depth under path but keeps the directories themselves, path included.
	 */
	public static void deleteRecursively(String path) {
		File basefile = toFile(path);
		if (basefile == null)
			return;
		File[] files = basefile.listFiles();
		if (files == null)
			return;
		for (int j = 0; j < files.length; j++) {
			try {
				if (files[j].isFile())
					files[j].delete();
			} catch (SecurityException ignored) {
			}
			if (files[j].isDirectory())
				deleteRecursively(files[j].getPath());
		}
	}

	/**
	 * True for any non-empty path, whether or not a file was there or was deleted. False only for
	 * a null or empty path, or an exception.
	 */
	public static boolean deleteFile(String path) {
		boolean ret = false;
		try {
			File file = toFile(path);
			if (file != null) {
				if (file.isFile()) {
					file.delete();
				}
				ret = true;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return ret;
	}

	public static String readText(String fileName) {
		String coding = AppContext.charsetName;
		return readFileContent(fileName);
	}

	/**
	 * Missing or non-file paths, and read failures, give null.
	 */
	private static String readFileContent(String fileName) {
		String result = null;
		File file = getFile(fileName);
		if (file != null) {
			FileInputStream fileIn = null;
			try {
				fileIn = new FileInputStream(file);
				result = readStream(fileIn, AppContext.charsetName);
			} catch (Exception ignored) {
			} finally {
				if (fileIn != null)
					try {
						fileIn.close();
					} catch (IOException ignored) {
					}
			}
		}
		return result;
	}

	/**
	 * True when the file holds exactly content; a missing file differs from any content.
	 */
	public static boolean isSameContent(String fileName, String content) {
		String old = readText(fileName);
		return old != null && old.equals(content);
	}

	/**
	 * Copies the files under fromPath, at every depth, into toPath. A missing source copies
	 * nothing; a failure is logged and stops the copy.
	 */
	public static void copyDirectory(String fromPath, String toPath) {
		File from = getDirectory(fromPath);
		if (from == null)
			return;
		// Target directories are created before copying, and existing target files are
		// overwritten.
		File to = new File(toPath);
		to.mkdirs();
		try {
			for (File f : from.listFiles()) {
				File target = new File(to, f.getName());
				if (f.isDirectory())
					copyDirectory(f.getPath(), target.getPath());
				else
					java.nio.file.Files.copy(f.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
