/*
 * Turns a setup outcome into a handler message with what 30089 and arg1 1. Success carries arg2 0.
 * Failure carries the response code in arg2 and the message as obj, and clears purchaseInProgress.
 * Nothing is sent when the handler is null.
 */
package unnamed;

public final class SetupListenerMessenger implements SetupListener {
    final BillingHelper helper;
    public SetupListenerMessenger(BillingHelper helper) { this.helper = helper; }

    @Override
    public final void onSetupFinished(BillingResult result) {
        if (helper.handler != null) {
            if (result.isSuccess()) {
                helper.handler.sendMessage(helper.handler.obtainMessage(30089, 1, 0, null));
            } else {
                helper.handler.sendMessage(helper.handler.obtainMessage(30089,
                        1, result.responseCode, result.message));
                helper.purchaseInProgress = false;
            }
        }
    }
}
