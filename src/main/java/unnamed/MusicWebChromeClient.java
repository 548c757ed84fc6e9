/*
 * Reveals the page's ad web view once loading reaches 100 percent and the page has set pageLoaded.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MusicWebChromeClient extends WebChromeClient {
    final MusicSelectView owner;

    MusicWebChromeClient(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        //相当于OnReady
        if ((newProgress >= 100) && (owner.pageLoaded)) {
            // Both conditions are needed; a progress of 100 alone leaves the view hidden.
            owner.adWebView.setVisibility(View.VISIBLE);
        }
    }
}
