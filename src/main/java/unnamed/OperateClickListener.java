/*
 * Handles only the operate view of an AddContactDialog: it reports the selected item's id to the
 * listener and keeps the dialog open when that item does not close it. Otherwise, and after a
 * logged exception, it cancels the dialog if dismissOnTouch is set.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class OperateClickListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    int i=view.getId();
    switch (i)
    {
      case R.id.widgetview_dialoglistmenu_operate:
        try {
          if (this.dialog.listener != null) {
            this.dialog.listener.onItemSelected(dialog.selectedItem.id, dialog);
          }
          if ((dialog.selectedItem != null) && (!dialog.selectedItem.closesDialog)) {
            break;
          }
        } catch (Exception e) {
          Logger.logException(e);
        }
        if (dialog.dismissOnTouch)
          dialog.cancel();
        break;
      default:
        break;
    }
  }

final AddContactDialog dialog;
OperateClickListener(AddContactDialog addcontactDialog)
  {
    this.dialog = addcontactDialog;
  }
}
