/*
 * Handles two messages for WebPageView. Message 3 marks the page loaded and shows the WebView once
 * progress has passed halfway, and message 1 loads the URL in message.obj; any other code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PageHandler extends Handler {

    final WebPageView owner;

    PageHandler(WebPageView webpageview) {
        super();
        owner = webpageview;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                owner.pageLoaded = true;
                if(owner.loadState == 1)
                    owner.showWebView();
                break;
            case 1:
                owner.webView.loadUrl(message.obj.toString());
                break;
            default:
                break;
        }
    }
}
