package com.evsafen.voip.appUi;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiLuckTurnTable;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.MainBarMenu;
import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.ActivityCollector;
import unnamed.AppContext;
import unnamed.CallSession2;
import unnamed.ConfirmDialog;
import unnamed.DialogButton;
import unnamed.MainTabHandler;
import unnamed.MainTabUIDispatchCallback;
import unnamed.MainTabUIResultListener;
import unnamed.TabBroadcastReceiver;
import unnamed.TabState;

/**
 * The main screen: a tab host whose tabs are activities, tagged with their class names. Logged
 * out it holds the login and the lucky-wheel tabs under the tab widget; logged in, the dial,
 * contacts, recharge and more tabs under the tab bar (MainBarMenu). Extra "index" picks a tab.
 */
public class MainTabUI extends TabActivity
{
	static final String activities = "com.evsafen.voip.appUi.activity.";
	/** The logged-in tabs in the tab bar's order. */
	static final String[] mainTabs = { "MainDial", "MainContact", "MainMomey", "MainSetting" };

	public MainBarMenu tabBar = null;
	public Handler uiHandler = null;
	public int tipState = 0;
	public int feeTipState = 0;
	public boolean promotionPending = false;
	public int tabSwitchState = 0;
	public TabState tabState = null;
	public MainTab messageTab = null;
	TabBroadcastReceiver receiver = null;
	ActionCallback resultCallback = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Other code reaches this screen through AppContext.mainTabUi. onDestroy clears it only
		// while it still points at this instance.
		AppContext.mainTabUi = this;
		uiHandler = new MainTabHandler(this);
		tabBar = new MainBarMenu(this);
		tabBar.initView(this);
		tabBar.tabSelected = true;
		tabBar.tabListener = new MainTabUIDispatchCallback(this);
		((ViewGroup)getTabHost().getTabContentView().getParent()).addView(tabBar);
		receiver = new TabBroadcastReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.mainTabAction));
		// The tabs must be built before switchTab, which checks the index against the tab count. A
		// missing "index" (-1) leaves tab 0.
		reload();
		switchTab(getIntent().getIntExtra("index", -1));
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Later getIntent() calls then see this intent's extras, not the first one's.
		setIntent(intent);
		switchTab(intent.getIntExtra("index", -1));
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(receiver);
		// A newer MainTabUI may already have replaced the reference. It is left as it is then.
		if (AppContext.mainTabUi == this)
			AppContext.mainTabUi = null;
		super.onDestroy();
	}

	/** Builds the tabs the login state calls for; the old tab activities are closed. */
	public void reload()
	{
		TabHost host = getTabHost();
		host.setCurrentTab(0);
		host.clearAllTabs();
		// Tab activities are keyed by their tab tag (the class name). Without this step, the
		// rebuilt tabs would get the old activities back under the same keys.
		getLocalActivityManager().removeAllActivities();
		boolean loggedIn = CallSession2.isLoggedIn();
		if (loggedIn)
		{
			for (String tab : mainTabs)
				addTab(host, activities + tab, tab);
			tabState = TabState.READY;
			// A promotion that came with the login reply waited for these tabs (MainTabHandler 3).
			if (promotionPending)
				uiHandler.sendEmptyMessage(3);
			tabBar.updateMoneyVisibility();
			tabBar.setSelectedTab(0);
		}
		else
		{
			addTab(host, UiLogin.class.getName(), getString(R.string.tabhost_login));
			addTab(host, UiLuckTurnTable.class.getName(), getString(R.string.tabhost_luck));
			tabState = null;
		}
		// Exactly one of the two is visible: the tab widget when logged out, the tab bar when
		// logged in.
		host.getTabWidget().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		tabBar.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	void addTab(TabHost host, String className, String label)
	{
		// The tag is the class name, and it is also the id of the tab's activity in the local
		// activity manager.
		host.addTab(host.newTabSpec(className).setIndicator(label)
				.setContent(new Intent().setClassName(this, className)));
	}

	public static void updateTabs(MainTabUI tabUi)
	{
		tabUi.reload();
	}

	/** After the login the tabs are rebuilt once the login's own work has returned. */
	public void onLoginFinished(boolean success)
	{
		if (success)
			uiHandler.sendEmptyMessage(4);
	}

	public void switchTab(int index)
	{
		switchTab(index, false);
	}

	/** fromBar: the tab bar asked for it and marks the tab itself. */
	public void switchTab(int index, boolean fromBar)
	{
		TabHost host = getTabHost();
		// An out-of-range index, including -1, is ignored and leaves the current tab as it is.
		if (index < 0 || index >= host.getTabWidget().getTabCount())
			return;
		host.setCurrentTab(index);
		// The bar is only told while it shows, which means while logged in.
		if (!fromBar && tabBar.getVisibility() == View.VISIBLE)
			tabBar.setSelectedTab(index);
	}

	public void setResultCallback(ActionCallback callback)
	{
		resultCallback = callback;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the last callback set gets results. Without one, results are dropped.
		if (resultCallback != null)
			resultCallback.onAction(resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// Back always asks first. Returning true stops the default finish, so only the dialog's
		// answer can close the screen.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessageRes(R.string.main_exit_tip);
		dialog.setButtons(DialogButton.OK_CANCEL, new MainTabUIResultListener(this));
		dialog.show();
		return true;
	}

	public static TabHost tabHostOf(MainTabUI tabUi)
	{
		return tabUi.getTabHost();
	}

	public static void exitApp(MainTabUI tabUi)
	{
		// The collector closes the BaseActivity instances it lists. This screen is a TabActivity,
		// not in that list, so it is finished on its own.
		ActivityCollector.finishAll(true);
		tabUi.finish();
	}

	/** Brings the main screen forward with the tabs of the present login state. */
	public static void showMainTab(Context context)
	{
		// The tabs are rebuilt first, so tab 0 belongs to the present login state.
		if (AppContext.mainTabUi != null)
			updateTabs(AppContext.mainTabUi);
		MainTab.show(context, 0);
	}
}
