/*
 * Handles the ok and cancel buttons of a ConfirmDialog. It sets buttonClicked, so the cancel
 * listener does not report a result again, and passes ok or cancel to the callback. It then
 * dismisses without resetting and resets afterwards.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class ConfirmClickListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    if (this.dialog.callback != null) {
      switch (view.getId()) {
      case R.id.widgetiew_dialogs_dialogs_button_ok:
        this.dialog.buttonClicked = true;
        this.dialog.callback.onConfirm(ResultCode.ok, this.dialog, null, null);
        break;
      case R.id.widgetiew_dialogs_dialogs_button_cancel:
        this.dialog.buttonClicked = true;
        this.dialog.callback.onConfirm(ResultCode.cancel, this.dialog, null, null);
        break;
      }
    }
    // The cancel button always closes the dialog; ok closes it only while dismissOnClick is true.
    if ((this.dialog.dismissOnClick) || (view.getId() == R.id.widgetiew_dialogs_dialogs_button_cancel)) {
      this.dialog.dismissDialog(false);

      this.dialog.resetState();
    }
  }
final ConfirmDialog dialog;

ConfirmClickListener(ConfirmDialog confirmDialog)
  {
    this.dialog=confirmDialog;
  }
}
