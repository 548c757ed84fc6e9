package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

final class MainTabUIResultCallback
    implements FilterResultCallback
{
    final  MainTabUICallbackListener listener;

    MainTabUIResultCallback(MainTabUICallbackListener callbackListener)
    {
        this.listener = callbackListener;
    }

    public final void onResult(int code, Object data)
    {
        if (code == 1)
        {
        	MainTabUI.updateTabs(this.listener.tabUi);
        }
    }
}
