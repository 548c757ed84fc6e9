package com.evsafen.voip.platform;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.AccountState;
import unnamed.AppUtils2;
import unnamed.ClearThread;
import unnamed.ConnectThread;
import unnamed.DialThread;
import unnamed.MoneyQueryThread;
import unnamed.NetworkState;
import unnamed.ReleaseThread;
import unnamed.ServiceStartThread;
import unnamed.StopThread;

/**
 * The program-wide receiver: network, screen and media changes, and the codes sent under
 * gloadAction (5010 start the service, 5019 logged in, 5020 balance, 5021 reload call records), and
 * the call screen's callAction (5025 stop a call-back).
 */
public class GloadReceiver extends BRExt
{
	/** 1 while the start after the network came up runs, 3 once a start has run. */
	public static int bootState;
	public static boolean contactSyncRunning;
	public static boolean scanning;
	public static boolean uploadRunning;

	public GloadReceiver()
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
		{
			if (!NetworkState.isNetworkAvailable())
				return;
			// 0 means no start yet; it is set to 1 before the thread starts, so a second
			// connectivity broadcast does not start another.
			if (bootState == 0)
			{
				bootState = 1;
				new ServiceStartThread(this, "gload_start").start();
			}
			// A balance query that failed offline is asked again.
			if (AccountState.getBoolean("try_get_money", false))
			{
				// Cleared before the query starts, so a repeated connectivity broadcast does not
				// send it twice.
				AccountState.setBoolean("try_get_money", false);
				new MoneyQueryThread(this, true, 5020, true).start();
			}
		}
		else if (Intent.ACTION_SCREEN_ON.equals(action))
		{
			// State 1 means the service ended; screen on starts it again.
			if (VoipService.state == 1)
				AppUtils2.startServiceCompat(context, new Intent(context, VoipService.class));
		}
		else if (Intent.ACTION_SCREEN_OFF.equals(action))
		{
			if (!uploadRunning && NetworkState.isNetworkAvailable())
			{
				// Set before the thread starts, so later screen-off broadcasts skip while one is
				// running.
				uploadRunning = true;
				new ClearThread("gload_log").start();
			}
		}
		else if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
		{
			if (!contactSyncRunning)
			{
				// Same guard for media mounts: only one sync thread at a time.
				contactSyncRunning = true;
				new StopThread(this, "gload_sync", true).start();
			}
		}
		else if (Intent.ACTION_PACKAGE_ADDED.equals(action))
		{
			// An ad-wall app got installed: its record moves on and the install is reported.
			new DialThread(intent.getData().getSchemeSpecificPart()).start();
		}
		else if (callAction.equals(action) && intent.getIntExtra("nofince", -1) == 5025)
		{
			// The call screen stops a call-back with its token.
			new ConnectThread(intent.getStringExtra("token")).start();
		}
		else if (gloadAction.equals(action) && isAttested(intent))
		{
			// A missing code reads -1 and matches no case.
			switch (intent.getIntExtra("nofince", -1))
			{
			case 5010:
				AppUtils2.startServiceCompat(context, new Intent(context, VoipService.class));
				break;
			case 5019:
				new MoneyQueryThread(this, false, 5019, true).start();
				break;
			case 5020:
				// Defaults when absent: wait false, mode 5020, cache true.
				new MoneyQueryThread(this, intent.getBooleanExtra("wait", false), intent.getIntExtra("mode", 5020), intent.getBooleanExtra("cache", true)).start();
				break;
			case 5021:
				new ReleaseThread(this, intent.getBooleanExtra("sync", false)).start();
				break;
			}
		}
	}
}
