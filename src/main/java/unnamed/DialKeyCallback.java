package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialKeyCallback implements ActionCallback {
    final MainDial dial;

    public DialKeyCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int i, Object obj) {
        String str = null;
        boolean booleanValue;
        // obj tells whether the key was long-pressed
        if (((Boolean) obj).booleanValue()) {
            if (i > 0 && i <= 9) {
                dial.dialSpeedDial(i);
                return;
            }
            if (i == 11) {
                MainDial.refreshInput(dial);
                return;
            }
            if (i == 10) {
                MainDial.openSettingsPage(dial);
                return;
            }
            if (MainDial.getInputEdit(dial).getText().length() > 0) {
                booleanValue = false;
                str = String.valueOf(i);
            } else {
                booleanValue = ((Boolean) obj).booleanValue();
            }
            if (i == 0) {
                if (MainDial.getInputEdit(dial).getText().length() <= 0) {
                    str = "";
                }
            } else if (booleanValue) {
                return;
            }
        } else {
            if (i == 10) {
                MainDial.openSettingsPage(dial);
                return;
            }
            if (i == 11) {
                MainDial.onBackspace(dial);
                return;
            }
            str = String.valueOf(i);
        }
        if (MainDial.getInputText(dial).length() <= 21) {
            dial.insertText(str);
            if (MainDial.getCallList(dial) != null) {
                MainDial.getOldCallList(dial).setVisibility(View.GONE);
            }
            MainDial.refreshInputSize(dial);
            dial.switchPanelByInput();
            dial.updateSearchResult();
            MainDial.getInputAutoComplete(dial).setText(MainDial.getInputText(dial));
            if (MainDial.getInputText(dial).length() > 0 && MainDial.getInputText(dial).length() == 1) {
                MainDial.hidePanel(dial);
            }
        }
    }
}
