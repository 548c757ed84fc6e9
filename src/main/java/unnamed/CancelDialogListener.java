/*
 * Reports a dialog cancel to its callback as ResultCode.cancel with the stored position. The
 * callback must not be null.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ActionCallback callback;
    final int position;

    CancelDialogListener(ActionCallback cb, int i) {
        this.callback = cb;
        this.position = i;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.onAction(position, ResultCode.cancel);
    }
}
