/*
 * Runnable that starts the owner's permission request when run, for posting to a Handler.
 */
package unnamed;

final class DelayedRequestTask implements Runnable {
   final PermissionRequester owner;

   DelayedRequestTask(PermissionRequester owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.doRequest();
   }
}
