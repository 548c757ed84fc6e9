/*
 * Toggles the dial panels on an input action; the incoming action code is ignored and overwritten.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialInputCallback implements ActionCallback {
    final MainDial dial;

    public DialInputCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int i, Object obj) {
        // With the main panel hidden, panel 2 is shown when there is input text and panel 1 when
        // there is none; otherwise panel 4 is shown.
        if (dial.mainPanel.getVisibility() == View.GONE) {
            if (MainDial.getInputText(dial).length() > 0) {
                i = 2;
            } else {
                i = 1;
            }
            dial.switchPanel(i);
            return;
        }
        dial.switchPanel(4);
    }
}
