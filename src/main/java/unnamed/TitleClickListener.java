/*
 * Handles the back and reset buttons in WebPageView's title bar. Back finishes the activity. Reset
 * reloads only once loading has passed halfway or the blank page is showing, and only with a
 * network.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.pelvibex.call.R;

final class TitleClickListener implements android.view.View.OnClickListener {

    final WebPageView owner;

    TitleClickListener(WebPageView page) {
        super();
        owner = page;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_back_button:
                owner.getEntityActivity().finish();
                break;
            case R.id.view_title_btn_reset:
                // Reset is ignored while a load is still under way (loadState 0) and no blank page
                // is shown.
                if (owner.loadState == 1 || owner.showingBlank) {
                    try {
                        if (owner.webView != null) {
                            if (!NetworkState.isNetworkAvailable()) {
                                AppUtils2.showSettingsDialog(owner.getEntityActivity(), null, 0);
                                return;
                            }
                            // After an error, or when the WebView has no URL, the stored url is
                            // opened again from scratch; otherwise the WebView reloads its current
                            // page in place.
                            if (owner.showingBlank || StringUtil.isEmpty(owner.webView.getUrl())) {
                                owner.showProgress();
                                owner.openUri(Uri.parse(owner.url));
                            } else {
                                owner.webView.reload();
                                owner.webView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception exception) {
                        // Any failure while reloading is logged instead of thrown.
                        Logger.logException(exception);
                    }
                }
                break;
            default:
                break;
        }
    }
}
