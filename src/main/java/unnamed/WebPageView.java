/*
 * Hosts one WebView page whose address and title come from a fixed set chosen by the launch
 * intent's "nofince" type, or from the intent's own url and mini_title for type 0. onInit
 * configures the WebView once, opens the page through openUrl and attaches ChromeClient and
 * WebClient. Those classes and the title-bar, back-press and handler classes share the package
 * fields below. loadState, showingBlank, goingBack and pageLoaded decide whether the WebView or
 * the progress bar shows and what back and reset do.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

public final class WebPageView extends EntityPage {

    boolean adWallShown = false;
    private Button resetButton = null;
    String miniTitle = "";
    String pageTitle = "";
    TextView titleText;
    private int pageType = 1;
    WebView webView = null;
    /**
     * Set by a back press that navigates the WebView; cleared when ChromeClient sees that load
     * reach 100 or when a new link is clicked.
     */
    boolean goingBack = false;
    /**
     * True while the blank page stands in for a failed or offline load; back then closes the
     * activity and reset reopens url.
     */
    boolean showingBlank = false;
    String url = null;
    /**
     * 0 while a load is under way, 1 once progress passes 50 percent, and -1 while the blank page
     * is shown.
     */
    int loadState = 0;
    ProcessBarExt progressBar;
    ActionCallback adListener = new AdWallListener(this);
    boolean pageLoaded = false;
    public Handler handler;

    public WebPageView(Context context, EntityActivity entityactivity) {
        super(context, entityactivity);
        handler = new PageHandler(this);
        inflateView(R.layout.ui_view_show_data);
    }

    final void loadUri(Uri uri, boolean skipLoad) {
        // With skipLoad true nothing changes. Otherwise real content ends the blank state, and the
        // WebView is revealed at once only if progress has already passed halfway.
        if(!skipLoad)
        {
            showingBlank = false;
            webView.loadUrl(uri.toString());
            pageLoaded = true;
            if(loadState == 1)
                showWebView();
        }
    }

    private void openUrl(String url) {
        // Storing the address first lets the reset button retry the same url after the offline
        // branch shows the blank page and the settings prompt.
        this.url = url;
        if(!NetworkState.isNetworkAvailable()) {
            showWebView();
            showBlankPage();
            AppUtils2.showSettingsDialog(getEntityActivity(), null, 0);
        } else {
            openUri(Uri.parse(url));
        }
    }

    @Override
    public final void onInit() {
        if(getLaunchIntent() != null)
            pageType = getLaunchIntent().getIntExtra("nofince", 1);
        switch (pageType) {
            case 2:
            case 3:
            case 4:
                // Types 2 to 4 fall through to the common setup only when exitIfNotReady returns
                // true; otherwise nothing is set up or loaded.
                if(!CallSession2.exitIfNotReady(getEntityActivity(), true))
                    break;
            default:
                if(pageType == 0)
                {
                    miniTitle = getLaunchIntent().getStringExtra("mini_title");
                    url = getLaunchIntent().getStringExtra("url");
                }
                getEntityActivity().setBackCallback(new BackPressListener(this));
                TitleClickListener titleclicklistener = new TitleClickListener(this);
                resetButton = (Button)findChildView(R.id.view_title_btn_reset);
                findChildView(R.id.view_title_back_button).setOnClickListener(titleclicklistener);
                resetButton.setOnClickListener(titleclicklistener);
                titleText = (TextView)findChildView(R.id.view_title_text);
                progressBar = (ProcessBarExt)findChildView(R.id.view_public_read_load_refre);
                // The WebView is configured only once: JavaScript on, zoom off, file access off,
                // plus any setup the optional SDK helper adds.
                if(webView == null)
                {
                    webView = (WebView)findChildView(R.id.view_public_read_webview);
                    WebSettings websettings = webView.getSettings();
                    websettings.setUserAgentString(HttpClient.getUserAgent());
                    websettings.setJavaScriptEnabled(true);
                    websettings.setSupportZoom(false);
                    websettings.setBuiltInZoomControls(false);
                    websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    websettings.setAllowFileAccess(false);
                    SdkWebView sdkwebview = SdkLoader.getSdk7WebHelper();
                    if(sdkwebview != null)
                        sdkwebview.setupWebView(webView, getEntityActivity());
                    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    webView.getSettings().setSupportMultipleWindows(false);
                    webView.requestFocus(View.FOCUS_DOWN);
                }
                // Each known type opens a fixed address and sets its title; types outside 0 to 9
                // leave the WebView empty with the views still wired.
                switch (pageType) {
                    case 0:
                        openUrl(url);
                        if(StringUtil.isEmpty(miniTitle))
                            miniTitle = ResourceUtils.getString(R.string.open_url_default_title);
                        titleText.setText(miniTitle);
                        break;
                    case 1:
                        openUrl(ApiRequests.getHelpUrl());
                        miniTitle = ResourceUtils.getString(R.string.setting_app_help);
                        titleText.setText(miniTitle);
                        break;
                    case 5:
                        openUrl(ApiRequests.getProtocolUrl());
                        miniTitle = ResourceUtils.getString(R.string.reg_read_server_info);
                        titleText.setText(miniTitle);
                        break;
                    case 6:
                        openUrl(ApiRequests.getPayExplainUrl());
                        miniTitle = ResourceUtils.getString(R.string.pay_server_explanation);
                        titleText.setText(miniTitle);
                        break;
                    case 7:
                        openUrl(ApiRequests.getWeixinUrl());
                        miniTitle = ResourceUtils.getString(R.string.setting_user_manager_mms_public_invate);
                        titleText.setText(miniTitle);
                        break;
                    case 8:
                        openUrl(ApiRequests.getShareUrl());
                        miniTitle = ResourceUtils.getString(R.string.setting_market_share);
                        titleText.setText(miniTitle);
                        break;
                    case 2:
                        openUrl(ApiRequests.getTaskUrl());
                        miniTitle = ResourceUtils.getString(R.string.setting_money_getmoney);
                        titleText.setText(miniTitle);
                        break;
                    case 3:
                        openUrl(ApiRequests.getNoticeUrl());
                        miniTitle = ResourceUtils.getString(R.string.setting_system_nofince);
                        titleText.setText(miniTitle);
                        break;
                    case 4:
                        openUrl(ApiRequests.getCallLogUrl());
                        miniTitle = ResourceUtils.getString(R.string.setting_query_call_log);
                        titleText.setText(miniTitle);
                        break;
                    case 9:
                        openUrl("http://www.callapp.example/privacy.html");
                        miniTitle = ResourceUtils.getString(R.string.reg_read_server_privce);
                        titleText.setText(miniTitle);
                        break;
                    default:
                        break;
                }
                webView.setWebChromeClient(new ChromeClient(this));
                webView.setWebViewClient(new WebClient(this));
                break;
        }
    }

    final void openUri(Uri uri) {
        // loadState drops to 0 even when uri is null, in which case nothing else happens.
        loadState = 0;
        if(uri != null) {
            showTitle(uri);
            pageLoaded = true;
            loadUri(uri, false);
        }
    }

    @Override
    public final void onRelease() {
    }

    final void showTitle(Uri uri) {
        String title;
        // The mini_title query parameter wins; e.g. an address ending in ?mini_title=Help shows
        // Help. getQueryParameter is only called on hierarchical URIs, because it throws on opaque
        // ones. Without the parameter, type 0 shows the page's received title if it has one, and
        // every other type keeps miniTitle.
        if(uri != null && uri.isHierarchical())
            title = uri.getQueryParameter("mini_title");
        else
            title = null;
        if(StringUtil.isEmpty(title)) {
            if(pageType == 0 && !StringUtil.isEmpty(pageTitle))
                titleText.setText(pageTitle);
            else
                titleText.setText(miniTitle);
        } else {
            titleText.setText(title);
        }
    }

    final void showBlankPage() {
        // Sets the error state that back, reset and loadUri check, then replaces the content with
        // an empty document.
        loadState = -1;
        showingBlank = true;
        if(webView != null)
            webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
    }

    public final void showProgress() {
        // Any exception, such as a call before onInit has found the views, is logged instead of
        // thrown.
        try {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    final void showWebView() {
        // Unlike showProgress this has no guard, so webView and progressBar must already be set.
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
