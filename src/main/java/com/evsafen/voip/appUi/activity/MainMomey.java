package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.evsafen.voip.platform.BRExt;
import com.pelvibex.call.R;

import unnamed.AdwallInfo;
import unnamed.DisplayUtil;
import unnamed.MainMomeyChromeClient;
import unnamed.MainMomeyGoodsLoader;
import unnamed.MainMomeyHandler;
import unnamed.MainMomeyItemListener;
import unnamed.MainMomeyReadDataClickListener;
import unnamed.MainMomeyReceiver;
import unnamed.MainMomeyServiceClickListener;
import unnamed.MainMomeyWebViewClient;
import unnamed.RechargeGoodsAdapter;
import unnamed.TaskRunner;

/**
 * The recharge tab: the goods list (a tap opens the pay types of the product), the banner web view
 * the product list names, the recharge help and the customer service options. The goods load when
 * the tab opens and again on the mainMoneyAction broadcast after a refresh failed.
 */
public class MainMomey extends BaseActivity {
	/**
	 * Kept public; other classes in the tab read it directly.
	 */
	public View progressBar;
	public boolean adInitialized = false;
	/** When the last refresh started; 0 lets the next broadcast refresh again. */
	public long lastRefreshTime = 0L;
	/** Boolean: a refresh is running. */
	public Object refreshLock = Boolean.FALSE;
	ListView goodsList;
	RechargeGoodsAdapter adapter;
	WebView adView;
	Button goButton;
	MainMomeyHandler handler;
	MainMomeyReceiver receiver;
	boolean autoRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_momey);
		handler = new MainMomeyHandler(this);
		progressBar = findViewById(R.id.main_momey_progress);
		goodsList = (ListView) findViewById(R.id.main_momey_list);
		adapter = new RechargeGoodsAdapter(this, goodsList);
		adapter.clickListener = new MainMomeyItemListener(this);
		goodsList.setAdapter(adapter);
		adView = (WebView) findViewById(R.id.main_momey_ad);
		adView.setWebViewClient(new MainMomeyWebViewClient(this));
		adView.setWebChromeClient(new MainMomeyChromeClient(this));
		goButton = (Button) findViewById(R.id.view_title_go_button);
		goButton.setOnClickListener(new MainMomeyServiceClickListener(this));
		findViewById(R.id.view_title_btn_more_right).setOnClickListener(new MainMomeyReadDataClickListener(this));
		receiver = new MainMomeyReceiver(this);
		// Registered here and unregistered in onDestroy; the pair must stay matched or the second
		// call throws.
		registerReceiver(receiver, new IntentFilter(BRExt.mainMoneyAction));
		triggerRefresh(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		autoRefresh = true;
	}

	@Override
	protected void onPause() {
		// Cleared on pause so product images stop loading once another screen covers the tab.
		autoRefresh = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Hands the banner of the product list to the handler (message 4). */
	public void postAdMessage(AdwallInfo info) {
		// The banner info travels as the message object of what 4.
		handler.sendMessage(handler.obtainMessage(4, info));
	}

	/** Starts the goods loader unless one is running. */
	public static void triggerRefresh(MainMomey momey) {
		// Locks the activity so onCreate and the receiver cannot both see refreshLock FALSE and
		// start two loaders; later calls return until refreshLock is FALSE again.
		synchronized (momey) {
			if ((Boolean) momey.refreshLock) {
				return;
			}
			momey.refreshLock = Boolean.TRUE;
		}
		// Stamped after the claim, so it marks when the running load began.
		momey.lastRefreshTime = System.currentTimeMillis();
		TaskRunner runner = new TaskRunner();
		runner.setCallback(new MainMomeyGoodsLoader(momey));
		runner.start();
	}

	/** The banner takes the height the product list gives it. */
	public static void setupAdView(MainMomey momey, AdwallInfo info) {
		momey.adInitialized = true;
		// The product list's height goes through DisplayUtil.scaleSize before it becomes the
		// layout height; requestLayout applies the new height.
		momey.adView.getLayoutParams().height = DisplayUtil.scaleSize(info.height);
		momey.adView.requestLayout();
	}

	public static WebView getAdView(MainMomey momey) {
		return momey.adView;
	}

	public static Button getGoButton(MainMomey momey) {
		return momey.goButton;
	}

	public static MainMomeyHandler getHandler(MainMomey momey) {
		return momey.handler;
	}

	public static ListView getListView(MainMomey momey) {
		return momey.goodsList;
	}

	public static RechargeGoodsAdapter getMomeyAdapter(MainMomey momey) {
		return momey.adapter;
	}

	/** Product images are fetched only while the tab is in front. */
	public static boolean isAutoRefresh(MainMomey momey) {
		return momey.autoRefresh;
	}
}
