package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

public final class MainTabUIToggleCallback implements FilterResultCallback
{
    final MainTabUI tabUi;

    public MainTabUIToggleCallback(MainTabUI mainTabUi)
    {
        this.tabUi = mainTabUi;
    }

    public final void onResult(int code, Object data)
    {
        if (code == 1)
            AppContext.settings.save();
    }
}
