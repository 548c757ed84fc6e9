/*
 * Handles taps on the account page's tip banner, using the tip type that AccountInfoHandler stores
 * as the banner's tag. Type 1 opens recharge and type 2 opens the dial screen, and in both cases
 * the activity finishes. Only button ids 1 and 2 act.
 */
package unnamed;

final class TipsActionListener implements ActionCallback {
    final AccountInfoView owner;

    TipsActionListener(AccountInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onAction(int buttonId, Object payload) {

        int state = (Integer) this.owner.tipsView.getTag();
        if (state == 1) {
            if (buttonId == 2 || buttonId == 1) {

                UriActionRouter.dispatchAction(this.owner.getEntityActivity(), LinkAction.ui_recharge, null, null);
                this.owner.getEntityActivity().finish();
            }
        } else if (state == 2) {
            if (buttonId == 2 || buttonId == 1) {

                UriActionRouter.dispatchAction(this.owner.getEntityActivity(), LinkAction.ui_dial, null, null);
                this.owner.getEntityActivity().finish();
            }
        }
    }
}
