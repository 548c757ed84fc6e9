/*
 * Flushes JitterBuffer each time it is run, as a Runnable that can be posted or scheduled.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainRunnable
  implements Runnable
{
  final UiCallMain main;
  
  public UiCallMainRunnable(UiCallMain main)
  {
    this.main = main;
  }
  
  @Override
  public final void run()
  {
    JitterBuffer.flush();
  }
}
