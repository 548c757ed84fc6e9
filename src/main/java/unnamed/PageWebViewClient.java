/*
 * Web view client for the music page's ad view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
	
	final MusicSelectView owner;
	
	PageWebViewClient(MusicSelectView owner){
		this.owner = owner;
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Any load error hides the ad view.
		owner.adWebView.setVisibility(View.GONE);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A link the app router cannot handle loads in this same view when the network is up;
		// offline, a settings dialog shows instead. Always returning true keeps the WebView from
		// loading the URL on its own.
		if (!UriActionRouter.handleUrl(owner.getEntityActivity(), url, true, null)) {
            if (!NetworkState.isNetworkAvailable()) {
            	AppUtils2.showSettingsDialog(owner.getEntityActivity(), null, 0);
            }
            else if (!StringUtil.isEmpty(url)){
				try {
					view.loadUrl(url);
				}
				catch (Exception ex) {

				}
            }
        }
		return true;
	}
}
