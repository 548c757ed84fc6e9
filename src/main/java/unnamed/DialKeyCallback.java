/*
 * Turns dial keypad presses into input changes. A short press of a digit inserts it, 10 opens
 * settings and 11 deletes a character. A long press speed-dials on 1 to 9, calls refreshInput on
 * 11 and opens settings on 10. After an insert the input size, panels, search result and
 * autocomplete text are all refreshed.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialKeyCallback implements ActionCallback {
    final MainDial dial;

    public DialKeyCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int key, Object longPress) {
        String text = null;
        boolean inputEmpty;
        // The second argument is a Boolean that is true for a long press.
        if (((Boolean) longPress).booleanValue()) {
            if (key > 0 && key <= 9) {
                dial.dialSpeedDial(key);
                return;
            }
            if (key == 11) {
                MainDial.refreshInput(dial);
                return;
            }
            if (key == 10) {
                MainDial.openSettingsPage(dial);
                return;
            }
            // For a long-pressed 0 with text in the field, "0" is inserted; with an empty field,
            // "" is inserted.
            if (MainDial.getInputEdit(dial).getText().length() > 0) {
                inputEmpty = false;
                text = String.valueOf(key);
            } else {
                inputEmpty = ((Boolean) longPress).booleanValue();
            }
            if (key == 0) {
                if (MainDial.getInputEdit(dial).getText().length() <= 0) {
                    text = "";
                }
            } else if (inputEmpty) {
                return;
            }
        } else {
            if (key == 10) {
                MainDial.openSettingsPage(dial);
                return;
            }
            if (key == 11) {
                MainDial.onBackspace(dial);
                return;
            }
            text = String.valueOf(key);
        }
        // Input longer than 21 characters takes no more keys: at 22 characters nothing is
        // inserted.
        if (MainDial.getInputText(dial).length() <= 21) {
            dial.insertText(text);
            if (MainDial.getCallList(dial) != null) {
                MainDial.getCallListView(dial).setVisibility(View.GONE);
            }
            MainDial.refreshInputSize(dial);
            dial.switchPanelByInput();
            dial.updateSearchResult();
            MainDial.getInputAutoComplete(dial).setText(MainDial.getInputText(dial));
            // The panel is hidden when the input reaches exactly one character.
            if (MainDial.getInputText(dial).length() > 0 && MainDial.getInputText(dial).length() == 1) {
                MainDial.hidePanel(dial);
            }
        }
    }
}
