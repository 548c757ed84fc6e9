/*
 * Answers the wireless-settings prompt. OK opens the system wireless settings for a result with
 * request code 0. The optional callback learns the result along with the position the listener was
 * built with.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

final class SettingsDialogListener implements ConfirmCallback {
    final Activity activity;
    final ActionCallback callback;
    final int position;

    SettingsDialogListener(Activity a, ActionCallback cb, int i) {
        this.activity = a;
        this.callback = cb;
        this.position = i;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog alert, Object extra, Object tag) {
        if (ResultCode.ok.equals(result)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
            if (callback != null) {
                callback.onAction(position, ResultCode.ok);
            }
        } else if (callback != null) {
            callback.onAction(position, result);
        }
    }
}
