/*
 * Shows one tab of the app wall as a list. It is either embedded in AdwallMainPage or shown on its
 * own when the launch intent carries a nonzero type. initViews builds the list, footer and empty
 * view once. loadTab then starts the first background load through startLoad, whose TaskRunner
 * reports to loadCallback. The adapter reads this page's appList. The handler, load callback,
 * scroll and item listeners are all built with this page, so they share its flags such as
 * loadingLock, needsLoad and alive.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.HashMap;

/**
 * 应用墙列表任务展示
 */
public final class AdwallChildPage extends EntityPage {

    /**
     * Set by loadTab before the first load, so later calls to loadTab and tab switches do not
     * start another load.
     */
    public boolean loaded = false;
    AdwallAdapter adapter;
    AdwallInfo adManager;
    WebView adWebView;
    int pendingType = -1;
    int retryCount = 0;

    /**
     * 加载中标志，同时用作同步锁
     */
    Object loadingLock = false;
    int tabType = 0;
    AppInfoList appList;
    boolean alive = true;
    /**
     * A tap on the empty view retries the load only while this is true.
     */
    boolean needsLoad = false;

    /**
     * Maps each request key, the hashCode of a fresh Object, to true when startLoad launches a
     * load.
     */
    HashMap requestMap = new HashMap();
    boolean pending = false;
    RelativeLayout titleLayout;
    TextView titleText;
    ListView listView;
    TextView emptyView;
    ProcessBarExt footerLoading;
    ProcessBarExt loadingBar;

    boolean initialized = false;

    Handler handler = new AdwallMessageHandler(this);

    PayCallback loadCallback = new AdwallLoadListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AdwallItemClickListener(this);

    AbsListView.OnScrollListener scrollListener = new AdwallScrollListener(this);

    /**
     * 默认构造函数
     */
    public AdwallChildPage(Context context, EntityActivity entityActivity) {
        super(context, entityActivity);
        inflateView(R.layout.ui_view_appwall_list_child);
    }

    /**
     * Turns a boolean into VISIBLE or GONE on the given bar.
     */
    static void setBarVisible(ProcessBarExt bar, boolean visible) {
        if (visible)
            bar.setBarVisibility(View.VISIBLE);
        else
            bar.setBarVisibility(View.GONE);
    }

    /**
     * 声明全部的控件和view
     */
    private void initViews() {
        // Guarded so that onInit and loadTab can both call this; only the first call builds the
        // views.
        if (!initialized) {
            initialized = true;

            adWebView = (WebView) findChildView(R.id.ui_view_adwall_ad_view);
            listView = (ListView) findChildView(R.id.ui_view_adwall_child_listview);
            listView.setFooterDividersEnabled(false);
            adapter = new AdwallAdapter(this.getEntityActivity());
            appList = new AppInfoList(10);
            // The adapter's old list is cleared and replaced while holding the adapter's monitor.
            // notifyDataSetChanged then makes the ListView read the new count.
            synchronized (adapter) {
                if (adapter.appList != null) {
                    adapter.appList.clear();
                }
                adapter.appList = null;
                adapter.appList = appList;
                adapter.notifyDataSetChanged();
            }

            loadingBar = (ProcessBarExt) findChildView(R.id.ui_view_adwall_child_listview_load);
            loadingBar.setMessage(R.string.adwall_submit_model_dowinload);
            emptyView = (TextView) findChildView(R.id.ui_view_adwall_child_empty_view);

            // The footer bar is added before setAdapter, which older ListView versions require for
            // footer views. It starts hidden.
            footerLoading = new ProcessBarExt(this.getEntityActivity());
            footerLoading.setBackgroundResource(R.color.white);
            listView.addFooterView(footerLoading);
            footerLoading.setBarVisibility(View.GONE);

            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);
            listView.setOnItemClickListener(itemClickListener);
            emptyView.setOnClickListener(new AdwallEmptyRetryListener(this));
        }
    }

    /**
     * 初始化，挂接各个view
     */
    @Override
    public final void onInit() {
        // When exitIfNotReady returns false, nothing here is initialised.
        boolean initialized = CallSession2.exitIfNotReady(this.getEntityActivity(), false);
        if (!initialized) {
            return;
        }

        this.initViews();

        // A nonzero type extra means this page stands alone. It loads that tab itself and shows
        // its own title bar and back button, with the title from AdwallMainPage.getTabTitle (type
        // 3 gives adwall_tab_menu_1).
        tabType = this.getLaunchIntent().getIntExtra("type", 0);
        if (tabType != 0) {
            this.loadTab(tabType);
            titleLayout = (RelativeLayout) findChildView(R.id.view_title_layout);
            titleText = (TextView) findChildView(R.id.view_title_text);
            titleLayout.setVisibility(View.VISIBLE);
            findChildView(R.id.view_title_back_button).setOnClickListener(new AdwallBackClickListener(this));

            final String str = AdwallMainPage.getTabTitle(tabType);
            titleText.setText(str);
        }
    }

    /**
     * Records the tab type and starts a refreshing load, but only on the first call.
     * AdwallMainPage also checks loaded before calling this.
     */
    public final void loadTab(int tabFlag) {
        this.initViews();

        tabType = tabFlag;
        if (!loaded) {
            loaded = true;
            startLoad(true);
        }
    }

    /**
     * Returns false without starting anything when loadingLock already holds true. Otherwise it
     * sets the flag, registers a new request key in requestMap, and starts a TaskRunner. That
     * runner's param carries the refresh flag and the key, and its result goes to loadCallback.
     */
    final boolean startLoad(boolean refresh) {
        Object object;
        synchronized (object = loadingLock) {
            if ((Boolean) loadingLock) {
                return false;
            }
            loadingLock = true;
        }
        // A fresh Object's hashCode serves as the request key. A key k is stored as
        // requestMap[k]=true and passed as the second value of the TaskResult.
        object = new Object();
        if (requestMap != null) {
            requestMap.put(object.hashCode(), true);
        }
        final TaskRunner runner = new TaskRunner();
        runner.setCallback(loadCallback, null);
        runner.setParam(new TaskResult(Boolean.valueOf(refresh), Integer.valueOf(object.hashCode())));
        runner.start();
        return true;
    }

    @Override
    public final void onRelease() {
        // Marks the page as no longer alive, then clears and drops the list and drops the adapter.
        // Any exception is logged rather than thrown.
        try {
            alive = false;
            if (appList != null) {
                appList.clear();
                appList = null;
            }
            if (adapter != null) {
                adapter = null;
            }
            System.gc();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
