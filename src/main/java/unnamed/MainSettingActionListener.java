/*
 * Maps numbered actions from the settings screen to pages: actions 1, 2, 5 and 7 need a network
 * and otherwise show the settings dialog, while 3, 4, 8 and 9 open their pages directly. Actions
 * 1, 2 and 5 go through UriActionRouter as link actions, the others through ActivityLauncher, with
 * 7 to 9 opening AProperty with different type extras. Action 6 opens this app's store listing
 * with a fallback chain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainSettingActionListener
  implements ActionCallback
{
  final MainSetting setting;
  
  public MainSettingActionListener(MainSetting setting)
  {
    this.setting = setting;
  }
  
  @Override
  public final void onAction(int i, Object obj)
  {
    switch (i)
    {
    case 1: 
      if (!NetworkState.isNetworkAvailable())
      {
        AppUtils2.showSettingsDialog(this.setting, null, 0);
        break;
      }
      UriActionRouter.dispatchAction(this.setting, LinkAction.ui_adwall, null, null);
      break;
    case 2: 
      if (!NetworkState.isNetworkAvailable())
      {
        AppUtils2.showSettingsDialog(this.setting, null, 0);
        break;
      }
      UriActionRouter.dispatchAction(this.setting, LinkAction.ui_balance, null, null);
      break;
    case 3: 
      ActivityLauncher.launch(PageType.VQueryTariffTable, this.setting, null);
      break;
    case 4: 
      ActivityLauncher.launch(PageType.VBindPhone, this.setting, IntentBuilder.buildCheckIntent(true));
      break;
    case 5: 
      if (!NetworkState.isNetworkAvailable())
      {
        AppUtils2.showSettingsDialog(this.setting, null, 0);
        break;
      }
      UriActionRouter.dispatchAction(this.setting, LinkAction.ui_invite, null, null);
      break;
    case 6: 
    {
      Context context = this.setting;
      CallSession2.getStatusCode();
      // str stays set unless setPackage fails, and decides below whether a plain retry is
      // attempted.
      String str = "com.tencent.android.qqdownloader";
      try
      {
        // The market URI carries this app's package name, and the intent is first pinned to a
        // fixed store app package.
        Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName(context));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (!StringUtil.isEmpty("com.tencent.android.qqdownloader")) {
          try
          {
            intent.setPackage("com.tencent.android.qqdownloader");
          }
          catch (Exception e)
          {
            str = null;
          }
        }
        context.startActivity(intent);
        break;
      }
      catch (Exception e)
      {
        // retry without forcing the store package
        if (!StringUtil.isEmpty(str)) {
          try
          {
            Uri uri = Uri.parse("market://details?id=" + AppUtils.getPackageName(context));
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
            break;
          }
          catch (Exception e1) {}
        }
        // Reached when the pinned launch failed and either str was cleared or the plain retry also
        // failed.
        AppUtils2.showVersionTooLowDialog(context);
        break;
      }
    }
    case 7: 
    {
      if (!NetworkState.isNetworkAvailable())
      {
        AppUtils2.showSettingsDialog(this.setting, null, 0);
        break;
      }
      Intent intent = IntentBuilder.buildType9Intent();
      ActivityLauncher.launch(PageType.AProperty, this.setting, intent);
      break;
    }
    case 8: 
    {
      Intent intent = new Intent();
      // Actions 8 and 9 differ only in the type extra, 10 and 5, while action 7 builds its intent
      // with buildType9Intent.
      intent.putExtra("type", 10);
      ActivityLauncher.launch(PageType.AProperty, this.setting, intent);
      break;
    }
    case 9: 
    {
      Intent intent = new Intent();
      intent.putExtra("type", 5);
      ActivityLauncher.launch(PageType.AProperty, this.setting, intent);
      break;
    }
    default: 
      break;
    }
  }
}
