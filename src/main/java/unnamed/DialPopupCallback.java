package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/**
 * Action 0 of a popup over the dial tab: the contacts changed, so MainDial reads them anew
 * (finishInternal). Nothing constructs it: no popup of MainDial reports that change (its menu
 * takes DialEventCallback, the call dialog no callback), the change comes as broadcast 5009.
 */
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
