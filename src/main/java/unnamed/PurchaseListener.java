/*
 * Receives the end of a purchase flow; purchase is null whenever the result is not a success.
 */
package unnamed;

interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, PurchaseInfo purchase);
}
