/*
 * Handles banner web view events: a load error hides the banner, and link clicks go to
 * UriActionRouter first.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdwallWebViewClient extends WebViewClient {

    final AdwallChildPage host;

    AdwallWebViewClient(AdwallChildPage self) {
        host = self;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        host.adWebView.setVisibility(View.GONE);
    }

    /**
     * Always returns true, so the WebView never follows a link by itself; a link the router does
     * not take opens the network settings dialog when offline, or loads in this view when it is
     * non-empty.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!UriActionRouter.handleUrl(host.getEntityActivity(), url, true, null)) {
            if (!NetworkState.isNetworkAvailable()) {
                AppUtils2.showSettingsDialog(host.getEntityActivity(), null, 0);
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
