/*
 * Handles clicks on the settings screen by view id: the title icon opens AProperty with an intent
 * from buildType7Intent, and the account money button dispatches the recharge link action; other
 * ids are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainSettingClickListener
  implements View.OnClickListener
{
  final MainSetting setting;
  
  public MainSettingClickListener(MainSetting setting)
  {
    this.setting = setting;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.view_title_button_ico: 
    {
      Intent intent = IntentBuilder.buildType7Intent();
      ActivityLauncher.launch(PageType.AProperty, this.setting, intent);
      break;
    }
    case R.id.setting_user_query_accout_money_go: 
      UriActionRouter.dispatchAction(this.setting, LinkAction.ui_recharge, null, null);
      break;
    default: 
      break;
    }
  }
}
