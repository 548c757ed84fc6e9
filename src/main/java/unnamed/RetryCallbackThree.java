/*
 * Action callback that ignores status and object and calls sendDelayedUpdate(1000) on the
 * receiver's activity.
 */
package unnamed;

final class RetryCallbackThree implements ActionCallback{
	
	final CallEventReceiver receiver;

	RetryCallbackThree(CallEventReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public final void onAction(int status,Object object) {
		receiver.activity.sendDelayedUpdate(1000);
	}
}
