/*
 * Confirm callback that exits the app through MainTabUI.exitApp only when the dialog result is
 * ResultCode.ok; any other result leaves the tab UI untouched.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

public final class MainTabUIResultListener implements ConfirmCallback
    {
        final  MainTabUI tabUi;

        public MainTabUIResultListener(MainTabUI mainTabUi)
        {
            this.tabUi = mainTabUi;
        }

        public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog, Object arg1, Object arg2)
        {
            if (resultCode == ResultCode.ok)
            	MainTabUI.exitApp(this.tabUi);
        }
    }
