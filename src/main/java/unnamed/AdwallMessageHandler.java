/*
 * Applies load results to an AdwallChildPage, keyed by message.what. 1 hides the loading bar, 2
 * merges, replaces or just refreshes the app list and reveals the list view, 3 hides the footer
 * spinner, 4 swaps in the empty view when no apps are listed, and 6 sizes, sets up and loads the
 * banner web view. AdwallLoadListener sends each of these codes, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

final class AdwallMessageHandler extends Handler {

    final AdwallChildPage host;

    AdwallMessageHandler(AdwallChildPage self) {
        host = self;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                host.loadingBar.setVisibility(View.GONE);
                break;
            case 2:
                if (host.adapter != null) {
                    // Changes to appList are made while holding the adapter's monitor. A message
                    // with no obj only refreshes the adapter, as the load listener sends after
                    // each cached logo.
                    synchronized (host.adapter) {
                        if (message.obj != null) {
                            if (message.arg1 == 1) {
                                host.appList.clear();
                            }
                            host.appList.putAll((AppInfoList) message.obj);
                        }
                        host.adapter.notifyDataSetChanged();
                    }
                }
                // Any message 2 makes the list visible again, undoing the hiding done by message 4
                // once apps arrive.
                if (host.listView.getVisibility() != View.VISIBLE) {
                    host.listView.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 3:
                AdwallChildPage.setBarVisible(host.footerLoading, false);
                break;
            case 4:
                if (host.appList == null || (host.appList != null && host.appList.map.size() <= 0)) {
                    host.listView.setVisibility(View.GONE);
                    host.emptyView.setVisibility(View.VISIBLE);
                    // needsLoad, set by a failed banner load, selects the network error text;
                    // otherwise the no-data text names the current tab through
                    // AdwallMainPage.getTabTitle.
                    if (host.needsLoad) {
                        host.emptyView.setText(R.string.adwall_list_load_net_error);
                        break;
                    } else {
                        host.emptyView.setText(ResourceUtils.formatString(R.string.adwall_list_no_data, AdwallMainPage.getTabTitle(host.tabType)));
                        break;
                    }
                }
                break;
            case 6:
                if (message.obj != null) {
                    AdwallInfo banner = (AdwallInfo) message.obj;
                    if (banner.enabled) {
                        AdwallChildPage adwallChildPage = host;
                        try {
                            LinearLayout.LayoutParams params;
                            // The banner height from the response is scaled through DisplayUtil
                            // and applied to the existing layout params, or to new match-parent
                            // ones; any exception here is ignored and loading goes on.
                            if (adwallChildPage.adWebView.getLayoutParams() != null) {
                                params = (LinearLayout.LayoutParams) adwallChildPage.adWebView.getLayoutParams();
                            } else {
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            }
                            params.height = DisplayUtil.scaleSize(banner.height);
                            adwallChildPage.adWebView.setLayoutParams(params);
                        } catch (Exception e) {
                        }
                        // pending guards the one-time web view setup, so later banner messages
                        // only reload the URL; AdwallWebChromeClient also checks pending before
                        // showing the view.
                        if (!adwallChildPage.pending) {
                            adwallChildPage.pending = true;
                            WebSettings settings = adwallChildPage.adWebView.getSettings();
                            settings.setUserAgentString(HttpClient.getUserAgent());
                            settings.setJavaScriptEnabled(true);
                            settings.setSupportZoom(false);
                            settings.setBuiltInZoomControls(false);
                            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                            settings.setAllowFileAccess(true);
                            // The SDK helper sets up the web view only when SdkLoader returns one.
                            SdkWebView helper = SdkLoader.getSdk7WebHelper();
                            if (helper != null) {
                                helper.setupWebView(adwallChildPage.adWebView, adwallChildPage.getEntityActivity());
                            }
                            adwallChildPage.adWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                            adwallChildPage.adWebView.getSettings().setSupportMultipleWindows(false);
                            adwallChildPage.adWebView.setWebViewClient(new AdwallWebViewClient(adwallChildPage));
                            adwallChildPage.adWebView.setWebChromeClient(new AdwallWebChromeClient(adwallChildPage));
                        }
                        // The session id is appended to the banner URL before every load.
                        host.adWebView.loadUrl(ApiRequests.appendSid(banner.url));
                        break;
                    } else {
                        // A disabled banner hides the web view.
                        host.adWebView.setVisibility(View.GONE);
                        break;
                    }
                }
                break;
        }
    }
}
