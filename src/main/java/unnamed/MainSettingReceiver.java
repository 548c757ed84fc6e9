/*
 * Refreshes the settings screen's account display when a broadcast on the setting action that
 * passes isAttested carries nofince 5016, and also shows the expiry tips if its "tips" extra is
 * true; other nofince values, including -1 for a missing extra, are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainSetting;
import com.evsafen.voip.platform.BRExt;

public final class MainSettingReceiver
  extends BRExt
{
  final MainSetting setting;
  
  public MainSettingReceiver(MainSetting setting)
  {
    this.setting = setting;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (!intent.getAction().equals(BRExt.mainSettingAction) || !isAttested(intent)) {
      return;
    }
    int i = intent.getIntExtra("nofince", -1);
    switch (i)
    {
    case 5016: 
      MainSetting.refreshAccount(this.setting);
      if (intent.getBooleanExtra("tips", false)) {
        MainSetting.showExpiredTips(this.setting);
      }
      break;
    default: 
      break;
    }
  }
}
