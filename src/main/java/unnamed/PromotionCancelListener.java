/*
 * Reports ResultCode.cancel to the dialog's listener when one is set, then cancels the dialog,
 * which moves its state to 2.
 */
package unnamed;

import android.view.View;

public final class PromotionCancelListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    if (this.dialog.listener != null)
      this.dialog.listener.onPromotionAction(ResultCode.cancel, this.dialog);
    this.dialog.cancel();
  }

final PromotionDialog dialog;
public PromotionCancelListener(PromotionDialog dialog)
  {
    this.dialog=dialog;
  }
}
