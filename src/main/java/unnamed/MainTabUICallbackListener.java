/*
 * Confirm callback that ignores the result code and installs a new MainTabUIResultCallback on the
 * tab UI. That callback later updates the tabs through MainTabUI.updateTabs when it receives code
 * 1.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

public final class MainTabUICallbackListener implements ConfirmCallback
    {
        final  MainTabUI tabUi;

        public MainTabUICallbackListener(MainTabUI mainTabUi)
        {
            this.tabUi = mainTabUi;
        }

        public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog, Object arg1, Object arg2)
        {
            MainTabUIResultCallback resultCallback = new MainTabUIResultCallback(this);
            this.tabUi.setResultCallback(resultCallback);
        }
    }
