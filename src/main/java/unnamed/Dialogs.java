package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Not a dialog: a MediaPlayer wrapper that plays one audio file and, while it plays, tells its
 * progress listener the position on the main thread every half second. close() frees the player;
 * the next setDataSource makes a new one.
 */
public final class Dialogs implements Runnable {

	final Context context;
	MediaPlayer player;
	int streamType = AudioManager.STREAM_MUSIC;
	PlayProgressListener progressListener;
	/**
	 * Main-looper handler, so onProgress always runs on the main thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	public Dialogs(Context context) {
		this.context = context;
	}

	public final void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public final void setProgressListener(PlayProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * Loads and prepares the file; play() starts it.
	 */
	public final void setDataSource(Uri uri) throws IOException {
		if (player == null) {
			player = new MediaPlayer();
		} else {
			// Reset returns a reused player to idle, the only state setDataSource accepts.
			player.reset();
		}
		// The stream type is applied here, so setStreamType affects only the next file loaded.
		player.setAudioStreamType(streamType);
		player.setDataSource(context, uri);
		// prepare() blocks until the file is ready.
		player.prepare();
	}

	/**
	 * Loads the file and starts it at once.
	 */
	public final void setSource(Uri uri) throws IOException {
		setDataSource(uri);
		play();
	}

	/**
	 * Starts or resumes the loaded file.
	 */
	public final void play() {
		if (player != null) {
			player.start();
			// Removing first keeps repeated play() calls from running two tick chains.
			handler.removeCallbacks(this);
			handler.post(this);
		}
	}

	public final void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public final void stop() {
		handler.removeCallbacks(this);
		if (player != null) {
			player.reset();
		}
	}

	public final boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public final void close() {
		handler.removeCallbacks(this);
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * One progress tick; repeats while the file plays.
	 */
	@Override
	public final void run() {
		if (player == null) return;
		if (progressListener != null) {
			progressListener.onProgress(player.getCurrentPosition());
		}
		// Ticks stop by themselves on pause or at the end; play() restarts them.
		if (player != null && player.isPlaying()) {
			handler.postDelayed(this, 500);
		}
	}
}
