/*
 * Routes the OK button of the confirm dialog to a page chosen by action: 1 opens recharge, 2 the
 * ad wall and 3 the balance page.
 */
package unnamed;

import android.app.Activity;

final class RechargeDialogListener implements ConfirmCallback {
    final int action;
    final Activity activity;
    final ActionCallback callback;

    RechargeDialogListener(int action, Activity a, ActionCallback cb) {
        this.action = action;
        this.activity = a;
        this.callback = cb;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog alert, Object extra, Object tag) {
        if (result.equals(ResultCode.ok)) {
            LinkAction type = LinkAction.ui_recharge;
            // Any other action keeps the recharge default; for example, 0 or 4 opens the recharge
            // page.
            switch (action) {
                case 1:
                    type = LinkAction.ui_recharge;
                    break;
                case 2:
                    type = LinkAction.ui_adwall;
                    break;
                case 3:
                    type = LinkAction.ui_balance;
                    break;
            }
            UriActionRouter.dispatchAction(activity, type, null, null);
            // The callback gets 1 after OK and 0 on cancel, each with the dialog's tag. Other
            // results are not reported.
            if (callback != null) {
                callback.onAction(1, alert.getTag());
            }
        } else if (result.equals(ResultCode.cancel) && callback != null) {
            callback.onAction(0, alert.getTag());
        }
    }
}
