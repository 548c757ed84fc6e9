/*
 * Reports ResultCode.ok to the dialog's listener when one is set, then cancels the dialog.
 */
package unnamed;

import android.view.View;

public final class PromotionOkListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    if (this.dialog.listener != null)
      this.dialog.listener.onPromotionAction(ResultCode.ok, this.dialog);
    this.dialog.cancel();
  }
final PromotionDialog dialog;
public PromotionOkListener(PromotionDialog dialog)
  {
    this.dialog=dialog;
  }
}
