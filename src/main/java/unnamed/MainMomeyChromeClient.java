/*
 * Shows the ad WebView once its page load reports at least 99 percent progress, but only after
 * MainMomey has marked the ad as initialized.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyChromeClient
  extends WebChromeClient
{
  final MainMomey momey;
  
  public MainMomeyChromeClient(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onProgressChanged(WebView view, int progress)
  {
    if ((progress >= 99) && (this.momey.adInitialized)) {
      MainMomey.getAdView(this.momey).setVisibility(View.VISIBLE);
    }
  }
}
