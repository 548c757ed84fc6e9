/*
 * Confirm callback that ignores every result, for dialogs with only an OK button.
 */
package unnamed;

final class NoopDialogListener implements ConfirmCallback {
   @Override
   public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object first, Object second) {
   }
}
