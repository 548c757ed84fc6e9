package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The audio route of a call or a playback, over AudioManager. inCall is the hands-free flag and
 * speakerOn the mute flag, as the call screen's buttons toggle them.
 */
public final class AudioRouter {
	static AudioRouter instance = null;
	/** The "call audio" setting: voice goes over the music stream instead of the call stream. */
	static boolean callSuper = false;
	public boolean inCall = false;
	public boolean speakerOn = false;

	public static AudioRouter getInstance() {
		if (instance == null) {
			instance = new AudioRouter();
			initSpeakerFlag();
		}
		return instance;
	}

	public static void initSpeakerFlag() {
		callSuper = DialUtils.isCallSuper();
	}

	public static int getStreamType() {
		return callSuper ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
	}

	private static AudioManager manager() {
		return (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
	}

	public final void setAudioMode(int mode) {
		manager().setMode(mode);
	}

	public final void setSpeakerOn(boolean on) {
		manager().setSpeakerphoneOn(on);
	}

	public final void setAudioPath(boolean handsfree) {
		setAudioMode(callSuper ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
		setSpeakerOn(handsfree);
	}

	/** Back to the normal route; keepFlags keeps the hands-free and mute choices for the next call. */
	public final void releaseAudio(boolean keepFlags) {
		setAudioMode(AudioManager.MODE_NORMAL);
		setSpeakerOn(false);
		if (!keepFlags) {
			inCall = false;
			speakerOn = false;
		}
	}
}
