/*
 * Action 1 starts a callback call on UiCallMain; any other action value hangs up the session and
 * closes the screen.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainListener
  implements ActionCallback
{
  final UiCallMain main;
  
  public UiCallMainListener(UiCallMain main)
  {
    this.main = main;
  }
  
  @Override
  public final void onAction(int action, Object data)
  {
    if (action == 1)
    {
      this.main.startCallback();
      return;
    }
    this.main.callInfo.hangUp();
    this.main.finish();
  }
}
