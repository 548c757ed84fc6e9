package com.evsafen.voip.appUi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import unnamed.PermissionManager;
import unnamed.ActivityCollector;
import unnamed.ConfirmDialog;
import unnamed.PayCallback;
import unnamed.ProgressDialog2;
import unnamed.SystemMenuDialog;
import unnamed.TaskResult;
import unnamed.ToastHelper;

/**
 * Base of the program's activities: it is listed in ActivityCollector while it lives, owns one of
 * each shared dialog, and hands activity results to activityCallback.
 */
public class BaseActivity extends Activity
{
	/** Kept open when ActivityCollector.finishAll(false) closes the others. */
	public boolean themeEnabled = false;
	/** Gets each activity result as TaskResult(requestCode, data, resultCode). */
	public PayCallback activityCallback = null;
	SystemMenuDialog listDialog = null;
	ToastHelper timerDialog = null;
	ProgressDialog2 tipsDialog = null;
	ConfirmDialog confirmDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any subclass that overrides initActivity must still reach this one, which calls
		// super.onCreate. keep is false by default.
		initActivity(savedInstanceState, false);
	}

	protected void initActivity(Bundle savedInstanceState, boolean keep)
	{
		super.onCreate(savedInstanceState);
		themeEnabled = keep;
		// Keyed by hashCode(). The entry stays until onDestroy or finishInternal(true).
		ActivityCollector.activities.put(Integer.valueOf(hashCode()), this);
	}

	@Override
	protected void onDestroy()
	{
		ActivityCollector.containsActivity(this);
		super.onDestroy();
	}

	public void SetActivityBackBound(Drawable background)
	{
		getWindow().setBackgroundDrawable(background);
	}

	/** Closes the activity; with release it leaves the collector's list at once. */
	public void finishInternal(boolean release)
	{
		if (release)
			ActivityCollector.containsActivity(this);
		finish();
	}

	public final SystemMenuDialog getListDialog()
	{
		// Each dialog is made on first use and then reused for the life of the activity. The same
		// holds for the getters below.
		if (listDialog == null)
			listDialog = new SystemMenuDialog(this);
		return listDialog;
	}

	public final ToastHelper getTimerDialog(boolean useNativeToast)
	{
		if (timerDialog == null)
			timerDialog = new ToastHelper(this, useNativeToast);
		return timerDialog;
	}

	public final ProgressDialog2 getTipsDialog()
	{
		if (tipsDialog == null)
			tipsDialog = new ProgressDialog2(this);
		return tipsDialog;
	}

	public final ConfirmDialog getConfirmDialog()
	{
		if (confirmDialog == null)
			confirmDialog = new ConfirmDialog(this);
		return confirmDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (activityCallback != null)
			activityCallback.onResult(new TaskResult(Integer.valueOf(requestCode), data, Integer.valueOf(resultCode)));
	}

	/** The answer to a permission request goes to the request that asked (PermissionManager). */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code and the results are not passed on.
		PermissionManager.onResult();
	}
}
