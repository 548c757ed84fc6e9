package com.evsafen.voip;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Process;

import unnamed.ActivityCollector;
import unnamed.AppContext;
import unnamed.AppInfoList;
import unnamed.AppRunStateThread;
import unnamed.CallRecordStore;
import unnamed.CleanupThread;
import unnamed.NewTipStore;
import unnamed.TelephonyInfo;

/**
 * The program's start-up: the shared context, the list of open activities, the receivers and the
 * background start threads.
 */
public class ApplicationExt extends Application
{
	public TelephonyInfo telephonyInfo = null;
	public BroadcastReceiver mediaReceiver = null;
	public BroadcastReceiver networkReceiver = null;
	public CallRecordStore recordStore = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The steps below run after the shared context is set up here.
		AppContext.init(this);
		// This list must exist before any BaseActivity is created, since BaseActivity.initActivity
		// puts itself into it.
		ActivityCollector.activities = new AppInfoList();
		NewTipStore.initDefaultTips();
		AppContext.registerReceivers();
		new CleanupThread(this, "cleanup").start();
		new AppRunStateThread(this, "run_state").start();
	}

	/**
	 * Ends the process once its activities are closed: after a crash report (false) or when the
	 * user refuses the privacy terms (true).
	 */
	public void setExiting(boolean byUser)
	{
		// byUser does not change what happens. The whole process ends at once, so no code after
		// this call runs and no further lifecycle callbacks come.
		Process.killProcess(Process.myPid());
	}
}
