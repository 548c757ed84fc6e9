package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short call-progress tones (connected, hang-up, ...) on the voice-call stream.
 * play(int) takes a ToneGenerator tone type.
 */
public final class SoundHelper {

	ToneGenerator toneGenerator;

	/**
	 * The context is not needed for tones; a failed ToneGenerator leaves the helper silent.
	 */
	public SoundHelper(Context context) {
		try {
			// The volume 80 is on ToneGenerator's scale of 0 to 100.
			toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
		} catch (RuntimeException e) {
			toneGenerator = null;
		}
	}

	public final void play(int tone) {
		if (toneGenerator != null) {
			// Each tone ends by itself after 200 ms; stop() can cut it short.
			toneGenerator.startTone(tone, 200);
		}
	}

	public final void stop() {
		if (toneGenerator != null) {
			toneGenerator.stopTone();
		}
	}
}
