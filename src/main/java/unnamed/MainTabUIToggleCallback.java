/*
 * Action callback that saves the shared AppContext settings only when it receives code 1 and
 * ignores every other code.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

public final class MainTabUIToggleCallback implements ActionCallback
{
    final MainTabUI tabUi;

    public MainTabUIToggleCallback(MainTabUI mainTabUi)
    {
        this.tabUi = mainTabUi;
    }

    public final void onAction(int code, Object data)
    {
        if (code == 1)
            AppContext.settings.save();
    }
}
