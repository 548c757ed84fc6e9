/*
 * Starts a goods refresh on MainMomey when a money-action broadcast carries nofince 5007, but only
 * if no load is running (refreshLock false) and lastRefreshTime is 0, the value the goods loader
 * sets after a failed or empty load.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.platform.BRExt;

public final class MainMomeyReceiver
  extends BroadcastReceiver
{
  final MainMomey momey;
  
  public MainMomeyReceiver(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (!intent.getAction().equals(BRExt.mainMoneyAction)) {
      return;
    }
    switch (intent.getIntExtra("nofince", -1))
    {
    case 5007: 
      if ((!(Boolean)this.momey.refreshLock) && (this.momey.lastRefreshTime == 0L)) {
        MainMomey.triggerRefresh(this.momey);
      }
      break;
    default: 
      break;
    }
  }
}
