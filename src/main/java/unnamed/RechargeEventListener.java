/*
 * For event 2, opens the recharge screen through the action router and then finishes the current
 * activity; every other event is ignored.
 */
package unnamed;

final class RechargeEventListener implements ActionCallback {
    final CallTariffQueryView owner;
    RechargeEventListener(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void onAction(int event, Object data) {
        if (event == 2) {
            UriActionRouter.dispatchAction(owner.getEntityActivity(), LinkAction.ui_recharge, null, null);
            owner.getEntityActivity().finish();
        }
    }
}
