/*
 * Action callback created by MainTabUICallbackListener. On code 1 it updates the tabs of that
 * listener's MainTabUI, and it ignores every other code.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

final class MainTabUIResultCallback
    implements ActionCallback
{
    final  MainTabUICallbackListener listener;

    MainTabUIResultCallback(MainTabUICallbackListener callbackListener)
    {
        this.listener = callbackListener;
    }

    public final void onAction(int code, Object data)
    {
        if (code == 1)
        {
        	MainTabUI.updateTabs(this.listener.tabUi);
        }
    }
}
