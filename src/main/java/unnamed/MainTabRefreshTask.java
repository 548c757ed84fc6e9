/*
 * Runnable wrapper that calls refresh on the MainTab passed to its constructor each time it runs.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTab;

public final class MainTabRefreshTask implements Runnable
{
    final  MainTab tab;

    public MainTabRefreshTask(MainTab mainTab)
    {
        this.tab = mainTab;
    }

    public final void run()
    {
        this.tab.refresh();
    }
}
