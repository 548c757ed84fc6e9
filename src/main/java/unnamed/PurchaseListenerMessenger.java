/*
 * Turns a purchase outcome into a handler message with what 30089 and arg1 2, which sets it apart
 * from setup messages that use arg1 1. Success carries the PurchaseInfo as obj. Failure first
 * unbinds the service, then sends the response code in arg2 and the message as obj. With no
 * handler, no message is sent and no unbind happens, but purchaseInProgress is always cleared.
 */
package unnamed;

public final class PurchaseListenerMessenger implements PurchaseListener {
    final BillingHelper helper;
    public PurchaseListenerMessenger(BillingHelper helper) { this.helper = helper; }

    @Override
    public final void onPurchaseFinished(BillingResult result, PurchaseInfo info) {
        if (helper.handler != null) {
            if (result.isSuccess()) {
                helper.handler.sendMessage(
                        helper.handler.obtainMessage(30089, 2, 0, info));
            } else {
                if (helper.serviceConnection != null) {
                    helper.context.unbindService(helper.serviceConnection);
                }
                helper.setupComplete = false;
                helper.purchaseInProgress = false;
                helper.handler.sendMessage(
                        helper.handler.obtainMessage(30089,
                                2, result.responseCode, result.message));
            }
        }
        helper.purchaseInProgress = false;
    }
}
