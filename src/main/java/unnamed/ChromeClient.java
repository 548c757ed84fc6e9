/*
 * Tracks WebView load progress for WebPageView. Past 50 percent it sets loadState to 1 and reveals
 * the page, and at 100 it refreshes the title from the loaded URL; it also records each page title
 * the WebView reports.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChromeClient extends WebChromeClient {

    final WebPageView owner;

    ChromeClient(WebPageView webpageview) {
        super();
        owner = webpageview;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        if(i > 50) {
            owner.loadState = 1;
            owner.showWebView();
        }
        if(i >= 100) {
            Uri uri = null;
            String url = webview.getUrl();
            if(!StringUtil.isEmpty(url)) {
                uri = Uri.parse(webview.getUrl());
                owner.showTitle(uri);
            }
            // Once a back navigation finishes, the page's url is taken from the WebView and
            // goingBack is cleared; loadUri with true loads nothing, so only the state fields
            // change.
            if(owner.goingBack && uri != null) {
                owner.url = url;
                owner.goingBack = false;
                owner.loadState = 0;
                owner.showTitle(uri);
                owner.pageLoaded = false;
                owner.loadUri(uri, true);
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s) {
        owner.pageTitle = s;
        super.onReceivedTitle(webview, s);
    }
}
