package unnamed;

/**
 * The call-back (call mode 2): the backend is asked to ring the user's phone and then the number.
 * The token it answers lets the call screen stop the call-back (callAction 5025, ConnectThread).
 */
public final class CallDialThread extends Thread {
	final CallSession info;

	public CallDialThread(CallSession info, String name) {
		super(name);
		this.info = info;
	}

	@Override
	public final void run() {
		// A blocking request on this thread; results reach the call screen only through sendToUi.
		HttpResponse response = ApiRequests.startCallback(info.dialedNumber());
		if (response.success && response.isOk()) {
			info.token = JsonUtil.getString(response.getJson(), "calltoken", "");
			info.statusText = response.getContent();
			info.state = 2;
			info.sendToUi(5022, info.statusText);
		} else {
			// The session is dropped first; info still holds the handler, so the message is sent.
			// An HTTP failure reports errorMessage, a server refusal its content.
			CallSession.resetSession();
			info.sendToUi(5018, response.success ? response.getContent() : response.errorMessage);
		}
	}
}
