/*
 * Runs on the UI thread after ConsumeTask succeeds and starts the purchase with the task's key.
 */
package unnamed;

final class PurchaseContinuation implements Runnable {
    final ConsumeTask task;

    PurchaseContinuation(ConsumeTask task) {
        this.task = task;
    }

    public final void run() {
        task.helper.startPurchase(task.key);
    }
}
