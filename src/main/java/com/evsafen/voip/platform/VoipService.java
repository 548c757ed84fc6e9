package com.evsafen.voip.platform;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import unnamed.ActionCallback;
import unnamed.ContactSyncThread;
import unnamed.InitThread;
import unnamed.NotificationHelper;
import unnamed.RecordEntry;
import unnamed.ReconnectRunnable;
import unnamed.SdkCheckRunnable;
import unnamed.ServiceEventListener;
import unnamed.ServiceHandler;
import unnamed.ServiceStarter;

/**
 * The background service: logs the saved user in and runs the work that voipServiceAction
 * broadcasts ask for (nofince 5007 check, 5009 start, 5011 tasks, 5012 callback numbers).
 */
public class VoipService extends Service
{
	/** 1 once the service has ended and must be started again, 2 while it runs. */
	public static int state;
	static final Object lock = new Object();

	public Handler handler;
	public ActionCallback stateListener;
	public boolean startingFlag;
	public boolean checkFlag;
	public boolean pendingFlag;
	/** 1 when the start came from the main screen, 0 from boot. */
	public int startMode;
	public ServiceStarter pendingTask;
	public RecordEntry taskHolder;
	Runnable timeoutTask;
	BRExt receiver;

	/** Blocks until the service has started. */
	public static void waitForService()
	{
		synchronized (lock)
		{
			// Waits in a loop so a wakeup before state 2 waits again. An interrupt returns early,
			// and the caller then goes on without the service started.
			while (state != 2)
			{
				try
				{
					lock.wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
	}

	/** The reconnect check, run every two minutes while the service lives. */
	public static Runnable getTimeoutTask(VoipService service)
	{
		if (service.timeoutTask == null)
			service.timeoutTask = new ReconnectRunnable(service);
		return service.timeoutTask;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		NotificationHelper.startForegroundChannel(this);
		handler = new ServiceHandler(this);
		stateListener = new ServiceEventListener(this);
		receiver = new BRExt()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (isAttested(intent))
					onCommand(intent);
			}
		};
		registerReceiver(receiver, new IntentFilter(BRExt.voipServiceAction));
		handler.post(new SdkCheckRunnable(this));
		// First reconnect check after 120000 ms, two minutes.
		handler.postDelayed(getTimeoutTask(this), 120000L);
		// State and notify come last, under the lock, so waiters resume only after the receiver
		// and handler are ready.
		synchronized (lock)
		{
			state = 2;
			lock.notifyAll();
		}
	}

	void onCommand(Intent intent)
	{
		switch (intent.getIntExtra("nofince", -1))
		{
		case 5007:
			checkFlag = intent.getBooleanExtra("check", false);
			// getTimeoutTask always gives the same instance, so removeCallbacks drops the queued
			// copy and the check runs now, once.
			handler.removeCallbacks(getTimeoutTask(this));
			handler.post(getTimeoutTask(this));
			break;
		case 5009:
			// startingFlag keeps a second start from launching another InitThread.
			if (intent.getBooleanExtra("start", false) && !startingFlag)
			{
				startingFlag = true;
				startMode = intent.getBooleanExtra("main", false) ? 1 : 0;
				new InitThread(this, "service_init").start();
			}
			break;
		case 5011:
			handler.removeMessages(1);
			// Only one message 1 stays pending. For example, wait true with no timer delays 20000
			// ms; wait false runs it now.
			handler.sendEmptyMessageDelayed(1, intent.getBooleanExtra("wait", false) ? intent.getLongExtra("timer", 20000L) : 0L);
			break;
		case 5012:
			if (!pendingFlag)
			{
				pendingFlag = true;
				new ContactSyncThread(this, intent.getStringExtra("num")).start();
			}
			break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY has the system recreate the service after it is killed.
		return START_STICKY;
	}

	/** The reconnect check stays posted and starts the service again. */
	@Override
	public void onDestroy()
	{
		unregisterReceiver(receiver);
		// State 1 lets GloadReceiver start the service again on screen on.
		state = 1;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
