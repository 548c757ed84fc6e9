/*
 * Acts as a lazily created singleton uncaught-exception handler that either exits the process or
 * starts a crash report before returning.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	public boolean exitOnCrash = false;
	public Thread.UncaughtExceptionHandler defaultHandler;
	public Context context;
	public static CrashHandler instance;
	
	public static CrashHandler getInstance()
	{
		if (instance == null)
			instance = new CrashHandler();
		
		return instance;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable e) 
	{
		if (exitOnCrash)
		{
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
		{
			new CrashReportTask(e).start();
			// Blocks the crashing thread for three seconds, giving the report task time to run
			// before setExiting(false).
			SystemClock.sleep(3000L);
			AppContext.instance.setExiting(false);
		}
	}
}
