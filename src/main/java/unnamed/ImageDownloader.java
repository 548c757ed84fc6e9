package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches what url names: fetchBitmap() decodes a picture on the calling thread; startDownload()
 * saves the update package on its own thread and posts 506 (percent), 507 (saved path) or 508
 * (failed) to the handler.
 */
public final class ImageDownloader {
	public String url;
	Handler handler;

	public ImageDownloader() {
	}

	public ImageDownloader(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	/** Returns null when the request or the decoding fails. */
	public Bitmap fetchBitmap() {
		try {
			// Any failure, request or decode, gives null; decodeStream also gives null for data
			// that is not an image.
			HttpURLConnection connection = HttpClient.openConnection2(url, false);
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void startDownload() {
		new Thread("apk_download") {
			@Override
			public void run() {
				String path = StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.App, "update.apk");
				try {
					HttpURLConnection connection = HttpClient.openConnection2(url, false);
					// -1 when the server sends no length; then no percent is posted, only 507 at
					// the end.
					int length = connection.getContentLength();
					long done = 0;
					int percent = -1;
					byte[] buffer = new byte[8192];
					try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(path)) {
						// read returns -1 at the end of the stream, which ends the loop.
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
							done += n;
							// Posts only when the whole percent changes; long math avoids
							// overflow, e.g. 30,000,000 bytes times 100 exceeds an int.
							if (length > 0 && (int) (done * 100 / length) != percent) {
								percent = (int) (done * 100 / length);
								handler.obtainMessage(506, Integer.valueOf(percent)).sendToTarget();
							}
						}
					} finally {
						connection.disconnect();
					}
					// Sent after the streams are closed and the connection is dropped, so the file
					// is complete.
					handler.obtainMessage(507, path).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(508);
				}
			}
		}.start();
	}
}
