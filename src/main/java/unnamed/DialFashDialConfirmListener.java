/*
 * Opens the VCallFashDial page when the user confirms the dialog with OK; any other result leaves
 * the user on MainDial.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialFashDialConfirmListener implements ConfirmCallback {
    final MainDial dial;

    public DialFashDialConfirmListener(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onConfirm(ResultCode resultCode, ConfirmDialog confirmDialog, Object obj, Object obj2) {
        if (resultCode.equals(ResultCode.ok)) {
            // An empty intent is passed, so the page starts with no extras.
            ActivityLauncher.launch(PageType.VCallFashDial, dial, new Intent());
        }
    }
}
