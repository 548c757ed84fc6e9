package unnamed;

import android.os.Handler;
import android.os.SystemClock;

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
	/** The number's contact; pendingLookup until the call screen has looked it up. */
	public ContactGroup record;
	public boolean pendingLookup = false, localAccount = false, active = false, cancelled = false, autoStart = false;
	public boolean hasPendingAction = false, dirty = false;
	/** The call-back's token (CallDialThread) and whether its stop was sent; the call screen's texts. */
	public String token, statusText, dtmfText = "";
	public Object tokenSent = false;
	/** The call screen's handler, told of each step (sendToUi). */
	public Handler uiHandler;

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

	/** Drops a session that was never dialled. */
	public static void resetSession() {
		release();
	}

	/** A call over the network can be placed: logged in and online; else the call-back is used. */
	public static boolean canUseVoip() {
		return CallSession2.isLoggedIn() && NetworkState.isNetworkAvailable();
	}

	/** After the call screen closed: once the hang-up has reached the call server, the ended session and its notice go. */
	public static void runCallLoop() {
		for (int i = 0; i < 50 && CallController.callState != 0; i++)
			SystemClock.sleep(100);
		if (isEnded())
			release();
		NotificationHelper.cancelCallNotice();
	}

	/** Places the call through the call server and writes it to the call log; redial keeps the first row. */
	public final void dialOut(boolean redial) {
		state = 1;
		active = true;
		if (!redial) {
			timestamp = System.currentTimeMillis();
			MessageDao.insertCall(timestamp, dialedNumber(), displayName, record == null ? null : record.getKey(), countryPrefix);
		}
		CallController.getInstance().serverTime = timestamp;
		CallSession2.lastNumber = phoneNumber;
		if (!CallController.getInstance().startCall(dialedNumber(), null)) {
			finish();
			sendToUi(5008, null);
		}
	}

	/** Back on the call screen: the call goes on, or is dialled again once it has ended. */
	public final void dialNumber() {
		if (CallController.callState == 0 && !ended)
			dialOut(true);
	}

	public final void sendToUi(int what, Object obj) {
		if (uiHandler != null)
			uiHandler.obtainMessage(what, obj).sendToTarget();
	}

	/** The user ends the call: the balance is asked again and the call server told. */
	public final void hangUp() {
		ended = true;
		if (CallController.connected) {
			CallController.getCallTime();
			CallController.getInstance().hangUp();
		} else {
			finish();
		}
	}

	public static String getDefaultEmail() {
		return StringUtil.isEmpty(CallSession2.password) ? "" : CallSession2.password;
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
