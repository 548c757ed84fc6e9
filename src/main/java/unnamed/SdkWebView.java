package unnamed;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Turns on the web view settings that pages need since API level 7 (DOM storage, app cache). */
public class SdkWebView {
    /**
     * The activity parameter is not used; only the view's settings change.
     */
    public void setupWebView(WebView view, Activity activity) {
        WebSettings settings = view.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }
}
