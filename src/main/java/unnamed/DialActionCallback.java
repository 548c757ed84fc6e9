/*
 * Reacts to actions of a MainDial control. Action -1 switches panels and 0 dials the current
 * input. Action 1 opens the add-contact dialog for the typed number or, when nothing is typed, a
 * notice.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainDial;

public final class DialActionCallback implements ActionCallback {
    final MainDial dial;

    public DialActionCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int action, Object data) {
        if (action == -1) {
            // When the main panel is gone, panel 2 is requested; otherwise panel 4.
            if (dial.mainPanel.getVisibility() == View.GONE) {
                dial.switchPanel(2);
            } else {
                dial.switchPanel(4);
            }
        } else if (action == 0) {
            dial.dialCurrent();
        } else if (action == 1) {
            if (dial.inputNumber.length() > 0) {
                AppUtils2.showAddContactDialog(dial, dial.inputNumber);
                return;
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(dial);
            confirmDialog.setIconType(DialogStyle.NOTICE);
            confirmDialog.setTitle(R.string.diao_title_string);
            confirmDialog.setMessageRes(R.string.dial_add_phone_tip);
            // The OK button has no callback, so the notice only closes.
            confirmDialog.setButtons(DialogButton.OK, null);
            confirmDialog.show();
        }
    }
}
