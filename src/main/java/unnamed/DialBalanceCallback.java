/*
 * Opens the balance page from the dial tips view and then hides the tips.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialBalanceCallback implements ActionCallback {
    final MainDial dial;

    public DialBalanceCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int i, Object obj) {
        // Acts only when the tips view's tag is 1 and the action is 1 or 2; the tag must hold an
        // Integer for the cast.
        if (((Integer) MainDial.getTipsView(dial).getTag()).intValue() == 1 && (i == 2 || i == 1)) {
            UriActionRouter.dispatchAction(dial, LinkAction.ui_balance, null, null);
            // 8 equals View.GONE.
            MainDial.getTipsView(dial).setVisibilityAnimated(8, false);
        }
    }
}
