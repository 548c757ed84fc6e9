/*
 * Action callback that, for any code, refreshes the shared settings and then reloads the tab UI
 * only if CallSession2 reports a login.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

public final class MainTabUIRefreshCallback
    implements ActionCallback
{
    final  MainTabUI tabUi;

    public MainTabUIRefreshCallback(MainTabUI mainTabUi)
    {
        this.tabUi = mainTabUi;
    }

    public final void onAction(int code, Object data)
    {
        AppContext.settings.refresh();
        if (CallSession2.isLoggedIn())
        	this.tabUi.reload();
    }
}
