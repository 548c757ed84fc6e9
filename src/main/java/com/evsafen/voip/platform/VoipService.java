package com.evsafen.voip.platform;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import unnamed.ActionCallback;
import unnamed.RecordEntry;
import unnamed.ReconnectRunnable;
import unnamed.ServiceEventListener;
import unnamed.ServiceHandler;
import unnamed.ServiceStarter;

/**
 * The background service: logs the saved user in and runs the work that voipServiceAction
 * broadcasts ask for.
 */
public class VoipService extends Service
{
	/** 1 while the service is down and must be started again, 2 while it runs. */
	public static int state = 1;
	static final Object lock = new Object();

	public Handler handler;
	public ActionCallback stateListener;
	public boolean startingFlag;
	public boolean checkFlag;
	public boolean pendingFlag;
	public int startMode;
	public ServiceStarter pendingTask;
	public RecordEntry taskHolder;

	/** Blocks until the service has started. */
	public static void waitForService()
	{
		synchronized (lock)
		{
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

	public static Runnable getTimeoutTask(VoipService service)
	{
		return new ReconnectRunnable(service);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		handler = new ServiceHandler(this);
		stateListener = new ServiceEventListener(this);
		synchronized (lock)
		{
			state = 2;
			lock.notifyAll();
		}
	}

	@Override
	public void onDestroy()
	{
		state = 1;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
