package unnamed;

/** All asked permissions granted: the storage paths follow, and the requester's callback hears 1. */
final class PermissionGrantedAction implements ActionCallback {
   final PermissionRequester owner;

   PermissionGrantedAction(PermissionRequester owner) {
      this.owner = owner;
   }

   @Override
   public final void onAction(int state, Object payload) {
      // Runs before the callback, so the callback already sees the lock enabled.
      owner.setLockEnabled(true);
      if (owner.callback != null)
         owner.callback.onAction(1, null);
   }
}
