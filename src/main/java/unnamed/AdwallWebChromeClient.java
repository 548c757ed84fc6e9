/*
 * Reveals the banner web view once page progress reaches 99 and the one-time setup has run, as
 * host.pending records.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdwallWebChromeClient extends WebChromeClient {

    final AdwallChildPage host;

    AdwallWebChromeClient(AdwallChildPage self) {
        host = self;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        if (progress >= 99 && host.pending) {
            host.adWebView.setVisibility(View.VISIBLE);
        }
    }
}
