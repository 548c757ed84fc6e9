package unnamed;

/**
 * On OK, opens the privilege screen and closes the settings activity.
 */
final class PrivilegeDialogListener implements DialogListener {
    final SettingsCheckListener owner;

    PrivilegeDialogListener(SettingsCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(DialogResult result, AppDialog dialog, Object arg, Object extra) {
        if(result.equals(DialogResult.ok)) {
            PrivilegeManager.dispatchAction(this.owner.page.activity, PrivilegeType.ui_privilege, null, null);
            this.owner.page.activity.close();
        }

    }
}
