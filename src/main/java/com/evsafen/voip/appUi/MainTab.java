package com.evsafen.voip.appUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Random;

import com.evsafen.voip.appUi.activity.BaseActivity;
import com.evsafen.voip.appUi.activity.util.AppPreview;

import unnamed.AppContext;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.MainTabExitTask;
import unnamed.MainTabRefreshTask;
import unnamed.Prefs;
import unnamed.PrivacyDialog;
import unnamed.PushUtil;
import unnamed.ResultCode;
import unnamed.StringCodec;

/**
 * The launcher: asks once for the privacy terms (refusing them ends the program), shows the intro
 * on the first run, then opens the main tabs and closes.
 */
public class MainTab extends BaseActivity
{
	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The dialog shows only while "privateok" is false (the default is false). Only its
		// confirm path draws the turntable slice.
		if (Prefs.getBoolean("app_info", "privateok", false))
			handler.post(new MainTabRefreshTask(this));
		else
			new PrivacyDialog(this).showPrivacyPolicy(new ConfirmCallback()
			{
				@Override
				public void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg1, Object arg2)
				{
					// The first start draws this device's turntable slice (1..8) once.
					Prefs.putString("app_info", "luckturntable", StringCodec.encryptGlobal(String.valueOf(1 + new Random().nextInt(8))));
					refresh();
				}
			});
	}

	/** The step after the terms: the intro until it has been seen, else the main tabs. */
	public void refresh()
	{
		// Only the value 2 counts as "intro seen". Any other value, including the default 0, opens
		// the intro again.
		if (Prefs.getInt("app_info", "showPpreview", 0) != 2)
		{
			Intent intent = new Intent(this, AppPreview.class);
			intent.putExtra("appGoTo", "main");
			startActivity(intent);
			// Closes the launcher so that Back from the intro does not come back here.
			finish();
		}
		else
		{
			// A push click names the tab to open.
			show(this, PushUtil.getTabIndex());
			// This is posted rather than run now, so it runs only after this call and the start of
			// the main tabs have returned.
			handler.post(new MainTabExitTask(this));
		}
	}

	/** From the intro: which 0 opens the register page over the main tabs, 2 (log in) and -1 the main tabs. */
	public static void launch(Activity activity, Intent intent, int which)
	{
		// -1 is out of range for switchTab, so the main tabs keep their current tab.
		show(activity, -1);
		if (which == 0)
			activity.startActivity(new Intent().setClassName(activity, "com.evsafen.voip.appUi.activity.UiRegister"));
	}

	/** Opens the main tabs on tab index (-1 keeps the current one). */
	public static void show(Context context, int index)
	{
		Intent intent = new Intent(context, MainTabUI.class);
		intent.putExtra("index", index);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int currentTab()
	{
		// Returns -1 while no main screen exists.
		return AppContext.mainTabUi != null ? AppContext.mainTabUi.getTabHost().getCurrentTab() : -1;
	}
}
