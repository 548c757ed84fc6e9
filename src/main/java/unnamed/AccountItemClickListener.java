/*
 * Routes taps from the account list's adapter to other screens. Index 0 opens the ad wall and
 * ignores the payload. Any other index treats the payload as a ContactEntry and picks a target
 * from its count, which AccountInfoLoader sets to 1 through 5. A null payload does nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 帐户列表点击回调
 */
final class AccountItemClickListener implements ActionCallback {
    final AccountInfoView owner;

    AccountItemClickListener(AccountInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onAction(int buttonIndex, Object payload) {
        String action;
        if (buttonIndex == 0) {

            //广告
            UriActionRouter.dispatchAction(this.owner.getEntityActivity(), LinkAction.ui_adwall, null, null);
        } else {

            ContactEntry item = (ContactEntry) payload;
            if (item != null) {

                // For counts 1 and 3 the activity finishes after dispatching. Count 4 opens the
                // VIP page and keeps this page open.
                if (item.count == 1) {

                    //跳往支付界面
                    UriActionRouter.dispatchAction(owner.getEntityActivity(), LinkAction.ui_recharge, null, null);
                    owner.getEntityActivity().finish();
                } else if (item.count == 3) {

                    UriActionRouter.dispatchAction(this.owner.getEntityActivity(), LinkAction.ui_privilege, null, null);
                    this.owner.getEntityActivity().finish();
                } else if (item.count == 4) {

                    UriActionRouter.dispatchAction(this.owner.getEntityActivity(), LinkAction.ui_open_vip, null, null);
                } else {

                    // Counts 2 and 5 land here. An entry with an owner object goes to the pay-type
                    // page with that object serialized as JSON; an entry without one goes to
                    // recharge.
                    if (item.owner != null) {
                        action = JsonUtil.toJson(item.owner);
                        ActivityLauncher.launch(PageType.VPayTypeSelect, (Context) this.owner.getEntityActivity(), IntentBuilder.buildInfoIntent(action));
                    } else {

                        //跳往支付界面
                        UriActionRouter.dispatchAction(owner.getEntityActivity(), LinkAction.ui_recharge, null, null);
                        owner.getEntityActivity().finish();
                    }
                }
            }
        }
    }
}
