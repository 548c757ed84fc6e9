package unnamed;

/** The dialog shown when a needed permission stays refused: OK asks once more, cancel ends the app. */
final class KillConfirmListener implements ConfirmCallback {
   final PermissionRequester owner;

   KillConfirmListener(PermissionRequester owner) {
      this.owner = owner;
   }

   @Override
   public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg, Object extra) {
      // OK asks again through the requester. Any other result finishes every activity and marks
      // the app as exiting.
      if (ResultCode.ok.equals(result)) {
         owner.request();
      } else {
         ActivityCollector.finishAll(true);
         AppContext.instance.setExiting(true);
      }
   }
}
