/*
 * Runnable that reinitializes screen metrics for a MainTab and then calls finish on it, ignoring
 * any exception either step throws.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTab;

public final class MainTabExitTask implements Runnable
{
	final MainTab tab;

	public MainTabExitTask(MainTab mainTab)
	{
		this.tab = mainTab;
	}

	public final void run()
	{
		try
		{
			DisplayUtil.initScreenMetrics(this.tab);
			this.tab.finish();
			return;
		}
		catch (Exception e)
		{
		}
	}
}
