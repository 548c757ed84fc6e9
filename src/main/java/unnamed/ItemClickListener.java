package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles list taps in an AddContactDialog, forwarding the tapped option's id to the select
 * listener.
 */
final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
    try {
      ContactOption localContactOption = (ContactOption)dialog.items.get(paramInt);
      // Disabled options, and options whose checked extra is a ClickBlocker, swallow the tap with
      // no callback and no cancel.
      if ((!localContactOption.enabled) || ((localContactOption.checkExtra) && (localContactOption.extra != null) && (localContactOption.extra instanceof ClickBlocker))) {
        return;
      }

      if ((localContactOption.tipKey != NewTipKey.NONE) && (NewTipStore.getTip(localContactOption.tipKey)))
      {
        // The key is cleared before setNew, so setNew receives NONE rather than the key that was
        // found new.
        localContactOption.tipKey = NewTipKey.NONE;
        NewTipStore.setTip(localContactOption.tipKey, false);
      }

      if (dialog.listener != null)
      {
        dialog.listener.onItemSelected(localContactOption.id, dialog);
      }

      // Options that do not close the dialog return here, so only closing options or exceptions
      // reach the cancel check.
      if ((localContactOption != null) && (!localContactOption.closesDialog))
        return;
    }
    catch (Exception localException1)
    {
      Logger.logException(localException1);
    }
    if (dialog.dismissOnTouch)
      dialog.cancel();
  }

final AddContactDialog dialog;
ItemClickListener(AddContactDialog addcontactDialog)
{
    this.dialog = addcontactDialog;
}
}
