/*
 * Handles a tap on an option in an AddContactDialog list. Disabled options, and options with
 * checkExtra set whose extra is a ClickBlocker, are ignored. Otherwise a pending new-tip mark is
 * cleared and the listener gets the option id. The dialog is cancelled only when the option closes
 * it and dismissOnTouch is set. An exception in the try block is logged and skips straight to that
 * dismissOnTouch check.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    try {
      ContactOption option = (ContactOption)dialog.items.get(position);
      if ((!option.enabled) || ((option.checkExtra) && (option.extra != null) && (option.extra instanceof ClickBlocker))) {
        return;
      }

      if ((option.tipKey != NewTipKey.NONE) && (NewTipStore.getTip(option.tipKey)))
      {
        // The stored tip is cleared first, then the option drops its key so it no longer shows
        // as new.
        NewTipStore.setTip(option.tipKey, false);
        option.tipKey = NewTipKey.NONE;
      }

      if (dialog.listener != null)
      {
        dialog.listener.onItemSelected(option.id, dialog);
      }

      if ((option != null) && (!option.closesDialog))
        return;
    }
    catch (Exception e)
    {
      Logger.logException(e);
    }
    if (dialog.dismissOnTouch)
      dialog.cancel();
  }

final AddContactDialog dialog;
ItemClickListener(AddContactDialog dialog)
{
    this.dialog = dialog;
}
}
