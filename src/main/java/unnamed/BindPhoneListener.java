/*
 * Handles the bind-phone dialog. OK opens the phone-binding page with a check intent, and the
 * optional callback then receives 1 with the dialog's tag for every result, not only OK.
 */
package unnamed;

import android.app.Activity;

final class BindPhoneListener implements ConfirmCallback {
    final Activity activity;
    final ActionCallback callback;

    BindPhoneListener(Activity a, ActionCallback cb) {
        this.activity = a;
        this.callback = cb;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog alert, Object extra, Object tag) {
        if (ResultCode.ok.equals(result)) {
            ActivityLauncher.launch(PageType.VBindPhone, activity, IntentBuilder.buildCheckIntent(true));
        }
        if (callback != null) {
            callback.onAction(1, alert.getTag());
        }
    }
}
