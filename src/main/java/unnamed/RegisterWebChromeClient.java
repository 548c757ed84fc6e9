/*
 * Tracks page loading in the register screen's web view and makes the ad view visible once
 * progress reaches 99 or more.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterWebChromeClient extends WebChromeClient {

    final UiRegister register;

    public RegisterWebChromeClient(UiRegister registerActivity) {
        super();
        this.register = registerActivity;

    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Both 99 and 100 pass this test, so the view may be set visible twice.
        if (newProgress >= 99) {
            UiRegister.getAdView(this.register).setVisibility(View.VISIBLE);
        }
    }
}
