/*
 * Keeps the ad WebView in MainMomey under app control: a load error hides the view, and every link
 * is first offered to UriActionRouter.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyWebViewClient
  extends WebViewClient
{
  final MainMomey momey;
  
  public MainMomeyWebViewClient(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    MainMomey.getAdView(this.momey).setVisibility(View.GONE);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if (!UriActionRouter.handleUrl(this.momey, url, true, null)) {
      if (!NetworkState.isNetworkAvailable()) {
        AppUtils2.showSettingsDialog(this.momey, null, 0);
      } else if (!StringUtil.isEmpty(url)) {
        try
        {
          view.loadUrl(url);
        }
        catch (Exception e) {}
      }
    }
    // Returning true means the WebView never loads a link by itself; an unhandled link needs a
    // network, else the settings dialog shows, and a non-empty one is loaded in the same view.
    return true;
  }
}
