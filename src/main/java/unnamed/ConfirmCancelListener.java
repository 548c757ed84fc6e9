/*
 * Runs when a ConfirmDialog is cancelled. A persistent dialog with a callback and no button press
 * reports ResultCode.cancel to that callback. Otherwise the cancel goes to the caller's own
 * listener, if one is set.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmCancelListener
  implements DialogInterface.OnCancelListener
{
  public final void onCancel(DialogInterface dialogInterface)
  {
    if ((this.dialog.persistent) && (this.dialog.callback != null) && (!this.dialog.buttonClicked))
      this.dialog.callback.onConfirm(ResultCode.cancel, this.dialog, null, null);
    else if (this.dialog.cancelListener != null)
      this.dialog.cancelListener.onCancel(dialogInterface);
  }
final ConfirmDialog dialog ;
ConfirmCancelListener(ConfirmDialog confirmDialog)
  {
    this.dialog=confirmDialog;
  }
}
