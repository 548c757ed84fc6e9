/*
 * Set on the system menu's outer layout, so a click there cancels the menu dialog.
 */
package unnamed;

import android.view.View;

final class SystemMenuClickListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    this.dialog.cancel();
  }
final SystemMenuDialog dialog ;
SystemMenuClickListener(SystemMenuDialog dialog)
  {
    this.dialog=dialog;
  }
}
