/*
 * Background thread that reloads CallRecordStore and registers its observer. While the
 * "appRunState" flag is true (its default), it registers first, waits for login, reloads, then
 * clears the flag. On later runs it reloads first and then registers.
 */
package unnamed;

import android.os.SystemClock;

import com.evsafen.voip.ApplicationExt;

/**
 * 按运行状态加载记录的后台线程
 */
public final class AppRunStateThread extends Thread
{
	final ApplicationExt app;

	/**
	 * 构造器
	 */
	public AppRunStateThread(ApplicationExt application, String name)
	{
		super(name);
		app = application;
	}
	
	@Override
	public final void run()
	{
		if (Prefs.readBoolean("app_info", "appRunState",
				true))
		{
			CallRecordStore.registerObserver();
			int timeout = 300; // 持续5分钟超时
			// Polls once per second for up to 300 s; the reload runs even if login never happens.
			while (timeout-- > 0 && !CallSession2.isLoggedIn())
				SystemClock.sleep(1000);
			CallRecordStore.getInstance().reload();
			Prefs.writeBoolean("app_info", "appRunState", false);
		}
		else
		{
			CallRecordStore.getInstance().reload();
			CallRecordStore.registerObserver();
		}
	}
}
