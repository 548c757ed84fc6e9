/*
 * Action callback that ignores both arguments and asks the receiver's activity for
 * sendDelayedUpdate(1000).
 */
package unnamed;

final class RetryCallbackTwo implements ActionCallback{
	
	final CallEventReceiver receiver;

	RetryCallbackTwo(CallEventReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public final void onAction(int status,Object object) {
		receiver.activity.sendDelayedUpdate(1000);
	}
}
