/*
 * Page listing the user's ad-wall app downloads. onInit builds the ListView with a footer progress
 * bar, wires scroll, back, close and per-row listeners, requests the first page and registers a
 * status broadcast receiver. onRelease unregisters the receiver and drops the list, the adapter
 * and its bitmaps. Pages load on a TaskRunner whose result goes to loadCallback, and lock allows
 * one load in flight. appList, adapter and active are shared with the listener classes.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.HashMap;

public class AppManagerView extends EntityPage {
    /**
     * 列表视图
     */
    ListView listView;
    /**
     * 应用列表
     */
    AppInfoList appList;
    /**
     * 应用状态广播接收器
     */
    AppStatusReceiver receiver;
    /**
     * 列表适配器
     */
    AdwallDownAdapter adapter;
    /**
     * 加载组件
     */
    ProcessBarExt footerProgress;
    /**
     * 空组件
     */
    TextView emptyView;
    /**
     * View状态
     */
    int loadState = -1;

    public boolean hasMore = false;

    int pageIndex = 0;

    /**
     * Busy flag and monitor for loadNextPage. It holds false when idle and is set to true while a
     * page request runs, so the load result handler must reset it before later scrolls can load
     * again.
     */
    Object lock = false;

    /**
     * Set false by onRelease, BackClickListener and CloseListener.
     */
    boolean active = true;

    ProcessBarExt loadingBar;

    /**
     * Maps each load request's token hash code to true; the same hash code is sent as the task
     * parameter.
     */
    HashMap loadedIds = new HashMap();


    boolean dirty = false;

    /**
     * Sent as the first value of each page task's parameter.
     */
    boolean canLoad = true;

    /**
     * Receives results of open tasks started by AppActionListener for status-4 rows.
     */
    PayCallback actionCallback = new InstallStatusListener(this);

    /**
     * The listener for task callback.
     */
    PayCallback loadCallback = new LoadResultListener(this);
    /**
     * 界面更新
     */
    Handler uiHandler = new AppManagerHandler(this);

    /**
     * Crates a new entity view with a specified context and a specified
     * activity.
     *
     * @param context The specified context.
     * @param activity The specified activity.
     */
    public AppManagerView(Context context, EntityActivity activity) {
		super(context, activity);
		inflateView(R.layout.ui_view_adwall_app_manager);
	}


	/**
	 * Sets the visibility of a specified progressing bar.
	 * @param bar The specified progressing bar.
	 * @param visible True for displaying, else, false.
	 */
	static void setProgressVisible(ProcessBarExt bar, boolean visible) {
		if (visible) {
			bar.setBarVisibility(View.VISIBLE);
		} else {
			bar.setBarVisibility(View.GONE);
		}
	}

    /**
     * Returns false without starting anything when a load is running, and true after starting one.
     * For two idle scroll events at the list end, the first sets lock and starts a task, and the
     * second returns false.
     */
    final boolean loadNextPage() {
    	synchronized (lock) {
			if (((Boolean)lock).booleanValue()) {
				return false;
			}
			lock = true;
		}
    	// A fresh object's hash code serves as the request id.
    	Object token = new Object();
    	if(loadedIds!=null) {
    		loadedIds.put(token.hashCode(), true);
    	}
    	TaskRunner runner = new TaskRunner();
    	// The result goes to loadCallback; the parameter carries canLoad and the request id.
    	runner.setCallback(loadCallback, (TaskResult) null);
    	runner.setParam(new TaskResult(Boolean.valueOf(canLoad), Integer.valueOf(token.hashCode())));
		runner.start();
    	return true;
    }

    private void bindListeners() {
    	findChildView(R.id.view_title_back_button).setOnClickListener(new BackClickListener(this));
    	getEntityActivity().setBackCallback(new CloseListener(this));
    	ListScrollListener scrollListener = new ListScrollListener(this);
    	listView.setOnScrollListener(scrollListener);
    	adapter.menuListener = new AppMenuListener(this);
    	adapter.pageItemListener = new AppActionListener(this);
    }

    @Override
	public final void onInit() {
		// When exitIfNotReady returns false nothing is built, so the receiver, list and adapter
		// stay null and onRelease's null checks skip them.
		if (CallSession2.exitIfNotReady(getEntityActivity(), false)) {
			active = true;
			listView = (ListView) findChildView(R.id.ui_view_adwall_app_listview);
			appList = new AppInfoList(10);
			listView.setFooterDividersEnabled(false);
			// The adapter shares appList, so list changes appear after notifyDataSetChanged.
			adapter = new AdwallDownAdapter(getEntityActivity(), appList);
			loadingBar=(ProcessBarExt) findChildView(R.id.ui_view_adwall_child_listview_load);
			emptyView=(TextView)findChildView(R.id.ui_view_adwall_child_empty_view);
			footerProgress = new ProcessBarExt(getEntityActivity());
			footerProgress.setBackgroundResource(R.color.white);
			// The footer is added before setAdapter, the order older Android ListView versions
			// require.
			listView.addFooterView(footerProgress);
			footerProgress.setBarVisibility(View.GONE);
			listView.setAdapter(adapter);
			bindListeners();
			bindListeners();
			// First page request; later pages come from ListScrollListener when scrolling stops at
			// the end.
			loadNextPage();
			receiver = new AppStatusReceiver(this);
			IntentFilter ift = new IntentFilter();
			ift.addAction(BRExt.hzAction);
			getEntityActivity().registerReceiver(receiver, ift);
		}
	}
    @Override
    public final void onRelease(){
        this.active = false;
        if (receiver != null) {
            // Nulling receiver after unregistering keeps a second release from unregistering it
            // again, which would throw IllegalArgumentException.
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        if (appList != null) {
            appList.clear();
            appList = null;
        }
        if(adapter != null) {
            AdwallDownAdapter downAdapter = adapter;
            try {
                if (downAdapter.imageViews != null && downAdapter.imageViews.size() > 0) {
                    for (int index = 0; index < downAdapter.imageViews.size(); index++) {
                        ImageView view = (ImageView) downAdapter.imageViews.get(index);
                        if (view != null) {
                            // Views are reset to the default icon before the bitmaps are recycled
                            // below, so no view keeps drawing a recycled bitmap.
                            view.setImageResource(R.drawable.image_default_ico);
                            downAdapter.imageViews.remove(index);
                        }
                    }
                }
                if (downAdapter.bitmaps != null && downAdapter.bitmaps.size() > 0) {
                    for (int index = 0; index < downAdapter.bitmaps.size(); index++) {
                        Bitmap bitmap = (Bitmap) downAdapter.bitmaps.get(index);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        downAdapter.bitmaps.remove(index);
                    }
                }
                downAdapter.imageViews = null;
                downAdapter.bitmaps = null;
                System.gc();
            } catch (Exception e) {
            }
            adapter = null;
        }
        System.gc();
    }
}
