/*
 * Action callback that switches the tab UI to a tab index. Whenever the target is tab 0, it first
 * calls CallController.canShowCallScreenFor with MainDial.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;

public final class MainTabUIDispatchCallback implements ActionCallback
{
    final MainTabUI tabUi;

    public MainTabUIDispatchCallback(MainTabUI mainTabUi)
    {
        this.tabUi = mainTabUi;
    }

    public final void onAction(int code, Object data)
    {
        // Any code other than 1000 and 1001 is itself the tab index, so code 2 switches to tab 2.
        // Code 1000 takes the index from data, which must then be a non-null Integer.
        if ((code != 1000) && (code != 1001))
        {
            if (code == 0)
                CallController.canShowCallScreenFor(this.tabUi, MainDial.class, true);
            this.tabUi.switchTab(code, true);
        }
        else if (code == 1000)
        {
            // the tab index comes in the data
            int i = ((Integer)data).intValue();
            if (i == 0)
                CallController.canShowCallScreenFor(this.tabUi, MainDial.class, true);
            this.tabUi.switchTab(i, true);
        }
        else
        {
            ((Integer)data).intValue();
        }
    }
}
