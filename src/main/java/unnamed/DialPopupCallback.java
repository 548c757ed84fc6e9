package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialPopupCallback implements ActionCallback {
    final MainDial dial;

    public DialPopupCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int i, Object obj) {
        if (i == 0) {
            dial.finishInternal(true);
        }
    }
}
