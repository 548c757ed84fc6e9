/*
 * Intercepts WebView navigation and errors for WebPageView. A load error swaps in the blank page
 * and either reports an unstable network or, when offline, offers settings.
 * shouldOverrideUrlLoading returns true on every path, so the WebView never loads a link by
 * itself. Links the router handles stay with it; the rest load through the page's own loadUri,
 * with title and progress updates.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvibex.call.R;

final class WebClient extends WebViewClient {

    final WebPageView owner;

    WebClient(WebPageView webpageview) {
        super();
        owner = webpageview;
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        owner.showWebView();
        owner.showBlankPage();
        WebPageView webpageview = owner;
        if(NetworkState.isNetworkAvailable())
        {
            webpageview.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setTextRes(R.string.http_network_stable).show(2000L);
            return;
        } else
        {
            AppUtils2.showSettingsDialog(webpageview.getEntityActivity(), null, 0);
            return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        if(!UriActionRouter.handleUrl(owner.getEntityActivity(), s, true, owner.adListener)) {
            if(!NetworkState.isNetworkAvailable())
            {
                AppUtils2.showSettingsDialog(owner.getEntityActivity(), null, 0);
                return true;
            }
            // A new link ends any back navigation, so ChromeClient does not treat its completion
            // as a return.
            owner.goingBack = false;
            // An empty or unparsable link is dropped, and still returns true.
            if(!StringUtil.isEmpty(s)) {
                try {
                    Uri uri = Uri.parse(s);
                    owner.loadState = 0;
                    if(uri != null)
                    {
                        owner.showTitle(uri);
                        owner.pageLoaded = false;
                        owner.showProgress();
                        owner.loadUri(uri, false);
                        return true;
                    }
                } catch(Exception _ex) { }
            }
            return true;
        }
        return true;
    }
}
