/*
 * Responds only to action 2, dispatching the recharge link action and then hiding the account tips
 * view (8 is View.GONE).
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainSettingRechargeListener
  implements ActionCallback
{
  final MainSetting setting;
  
  public MainSettingRechargeListener(MainSetting setting)
  {
    this.setting = setting;
  }
  
  @Override
  public final void onAction(int i, Object obj)
  {
    if (i != 2) {
      return;
    }
    UriActionRouter.dispatchAction(this.setting, LinkAction.ui_recharge, null, null);
    MainSetting.getAccountTipsView(this.setting).setVisibilityAnimated(8, false);
  }
}
