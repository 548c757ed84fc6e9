/*
 * Turns clicks on the dial dialog's views into listener calls: the operate menu reports 0, the
 * zhebo view 1 and the callback view 2, and the close button reports nothing. Each of these four
 * cancels the dialog afterwards; a click on any other id is ignored.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class CallDialogClickListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.widgetview_dialog_dial_callback:
      if (this.dialog.listener != null) {
        this.dialog.listener.onDialOption(2);
      }
      this.dialog.cancel();
      break;
    case R.id.widgetview_dialog_dial_close:
      this.dialog.cancel();
      break;
    case R.id.widgetview_dialoglistmenu_operate:
      if (this.dialog.listener != null) {
        this.dialog.listener.onDialOption(0);
      }
      this.dialog.cancel();
      break;
    case R.id.widgetview_dialog_dial_zhebo:
      if (this.dialog.listener != null)
        this.dialog.listener.onDialOption(1);
      this.dialog.cancel();
      break;
    }
  }

	 final CallDialog dialog;

CallDialogClickListener(CallDialog dialog)
  {
    this.dialog = dialog;
  }
}
