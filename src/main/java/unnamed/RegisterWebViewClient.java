/*
 * Routes navigation in the register screen's web view: each URL is first offered to
 * UriActionRouter, and only a declined one may load in the web view. A load error hides the ad
 * view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterWebViewClient extends WebViewClient {

    final UiRegister register;

    public RegisterWebViewClient(UiRegister registerActivity) {
        super();
        this.register = registerActivity;

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        UiRegister.getAdView(this.register).setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true always cancels the web view's own navigation, so a URL loads only through
        // the explicit loadUrl below, after the router declines it, the network is up and the URL
        // is non-empty.
        if (!UriActionRouter.handleUrl(this.register, url, true, null)) {
            if (!NetworkState.isNetworkAvailable()) {
                // With no network, a settings dialog is shown instead of loading.
                AppUtils2.showSettingsDialog(this.register, null, 0);
            } else if (!StringUtil.isEmpty(url)) {
                try {
                    webView.loadUrl(url);
                } catch (Exception e) {
                }
            }
        }
        return true;
    }
}
