package unnamed;

/**
 * The call in progress: one session at a time, opened by the call screen with the numbers it was
 * started for, and finished when the call server, the other side or the user ends the call.
 */
public final class CallSession {
	static CallSession current = null;
	public static long startTime = 0, timestamp = 0, voiceCodeTime = 0;

	/** The caller intent's country, phone, cid, uid, showName, model, type, typeValue, show_num. */
	public String countryPrefix, phoneNumber, remoteNumber, displayName, note;
	public long userId;
	public int callMode, flag, source;
	public String normalizedNumber;
	public long contactId;
	public boolean reconnectTried = false, ended = false;
	/** 0 new, 1 calling, 2 finished. */
	public int state = 0;

	public static CallSession current(boolean create) {
		if (current == null && create) current = new CallSession();
		return current;
	}

	public static CallSession getCurrent(boolean create) {
		return current(create);
	}

	public static CallSession getInstance() {
		return current(true);
	}

	public static boolean isFinished() {
		return current == null || current.state == 2;
	}

	public static boolean isEnded() {
		return current == null || current.ended;
	}

	/** Ends the call: the voice path and the connection to the call server are closed. */
	public static void finish() {
		if (current != null) current.state = 2;
		resetPhoneState();
		CallController.endCall();
	}

	public static void release() {
		current = null;
		timestamp = 0;
	}

	/** Dials the session's number once more on a new connection (after the call server dropped it). */
	public static void reconnect() {
		CallSession session = current;
		if (session == null) return;
		session.reconnectTried = true;
		CallController.resetCall(false);
		if (!CallController.getInstance().startCall(session.dialedNumber(), null)) session.close(true);
	}

	public static void resetPhoneState() {
		VoiceEngine.release();
		AudioRouter.getInstance().releaseAudio(false);
	}

	public static String getDefaultEmail() {
		return StringUtil.isEmpty(CallSession2.userEmail) ? "" : CallSession2.userEmail;
	}

	final String dialedNumber() {
		return StringUtil.isEmpty(normalizedNumber) ? phoneNumber : normalizedNumber;
	}

	/** Closes this session; with notify the call screen is told that the call ended. */
	public final void close(boolean notify) {
		finish();
		if (notify) {
			android.content.Intent intent = new android.content.Intent(com.evsafen.voip.platform.BRExt.uiCallAction);
			intent.putExtra("nofince", 5012);
			com.evsafen.voip.platform.BRExt.sendAttested(AppContext.context, intent);
		}
	}
}
