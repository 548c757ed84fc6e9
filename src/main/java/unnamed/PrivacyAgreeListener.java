/*
 * Handles the privacy dialog's answer. Agreement records the privateok flag in the app_info
 * preferences and forwards the answer to the caller's callback. Any other result finishes all
 * activities and marks the app as exiting, without calling the callback.
 */
package unnamed;

final class PrivacyAgreeListener
    implements ConfirmCallback
{

    PrivacyAgreeListener(PrivacyDialog privacydialog, ConfirmCallback calllistener)
    {
        dialog = privacydialog;
        callback = calllistener;
    }

    final PrivacyDialog dialog;
    final ConfirmCallback callback;

    @Override
    public final void onConfirm(ResultCode dialogresult, ConfirmDialog appdialog, Object obj, Object obj1)
    {
        if(dialogresult == ResultCode.ok)
        {
            Prefs.putBoolean("app_info", "privateok", true);
            if(callback != null)
                callback.onConfirm(dialogresult, appdialog, obj, obj1);
        } else
        {
            ActivityCollector.getInstance();
            ActivityCollector.finishAll(true);
            AppContext.instance.setExiting(true);
        }
    }
}
