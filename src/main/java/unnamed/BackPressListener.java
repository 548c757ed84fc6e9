/*
 * On a back press, finishes the activity when the blank page is showing or the WebView has no
 * history; otherwise it flags goingBack and steps back in the WebView.
 */
package unnamed;

final class BackPressListener implements PayCallback {

    final WebPageView owner;

    BackPressListener(WebPageView webpageview) {
        super();
        owner = webpageview;
    }

    @Override
    public final void onResult(TaskResult taskresult) {
        if(owner.showingBlank || owner.webView == null || !owner.webView.canGoBack())
            owner.getEntityActivity().finish();
        else {
            owner.goingBack = true;
            owner.webView.goBack();
        }
    }
}
