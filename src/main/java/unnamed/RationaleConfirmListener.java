package unnamed;

/** The rationale dialog: OK asks again, cancel gives up as a second denial does. */
final class RationaleConfirmListener implements ConfirmCallback {
   final PermissionRequester owner;
   final PermissionExecutor executor;

   RationaleConfirmListener(PermissionRequester owner, PermissionExecutor executor) {
      this.owner = owner;
      this.executor = executor;
   }

   @Override
   public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg, Object extra) {
      // Any result other than ok, null included, counts as cancel.
      if (ResultCode.ok.equals(result)) {
         executor.proceed();
      } else {
         // The lock is turned off before the callback hears action 0 with no data.
         owner.setLockEnabled(false);
         if (owner.callback != null)
            owner.callback.onAction(0, null);
      }
   }
}
