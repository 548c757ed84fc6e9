/*
 * On OK from the show-number prompt, opens the privilege screen through UriActionRouter and
 * finishes the current settings activity; any other result leaves the page as it is.
 */
package unnamed;

final class PrivilegeDialogListener implements ConfirmCallback {
    final SettingsCheckListener owner;

    PrivilegeDialogListener(SettingsCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg, Object extra) {
        if(result.equals(ResultCode.ok)) {
            UriActionRouter.dispatchAction(this.owner.page.activity, LinkAction.ui_privilege, null, null);
            this.owner.page.activity.finish();
        }

    }
}
