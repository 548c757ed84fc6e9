/*
 * Action callback that ignores both arguments and asks the receiver's activity for
 * sendDelayedUpdate(1000).
 */
package unnamed;

final class RetryCallbackFour implements ActionCallback{
	
	final CallEventReceiver receiver;

	RetryCallbackFour(CallEventReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public final void onAction(int status,Object object) {
		receiver.activity.sendDelayedUpdate(1000);
	}
}
