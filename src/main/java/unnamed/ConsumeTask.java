/*
 * Worker-thread step that consumes a leftover purchase token. On success it posts
 * PurchaseContinuation to the activity's UI thread to start the new purchase with key. On failure
 * it reports straight to the purchase listener from this worker thread.
 */
package unnamed;

final class ConsumeTask implements Runnable {
    final BillingHelper helper;
    final String token;
    final String key;

    ConsumeTask(BillingHelper helper, String token, String key) {
        this.helper = helper;
        this.token = token;
        this.key = key;
    }

    public final void run() {
        BillingResult result = helper.consumePurchase(token);
        if (result.responseCode == 0) {
            helper.activity.runOnUiThread(new PurchaseContinuation(this));
        } else if (helper.purchaseListener != null) {
            helper.purchaseListener.onPurchaseFinished(result, null);
        }
    }
}
