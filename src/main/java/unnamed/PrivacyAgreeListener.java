package unnamed;

/**
 * Saves agreement on OK and passes it on; any other result closes the app.
 */
final class PrivacyAgreeListener
    implements DialogListener
{

    PrivacyAgreeListener(PrivacyDialog privacydialog, DialogListener calllistener)
    {
        dialog = privacydialog;
        callback = calllistener;
    }

    final PrivacyDialog dialog;
    final DialogListener callback;

    @Override
    public final void onConfirm(DialogResult dialogresult, AppDialog appdialog, Object obj, Object obj1)
    {
        if(dialogresult == DialogResult.ok)
        {
            // The agreement is saved before the callback runs.
            Prefs.putBoolean("app_info", "privateok", true);
            if(callback != null)
                callback.onConfirm(dialogresult, appdialog, obj, obj1);
        } else
        {
            // getInstance is called only for its side effect before the static finishAll.
            ActivityCollector.getInstance();
            ActivityCollector.finishAll(true);
            AppContext.instance.setExiting(true);
        }
    }
}
