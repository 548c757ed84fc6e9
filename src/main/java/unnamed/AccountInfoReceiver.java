/*
 * Reloads the account page when a broadcast with BRExt.accountInfoAction passes isAttested and
 * carries nofince 1. Any other value is ignored, including the -1 default for a missing extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * 账户信息推送消息回调监听
 */
final class AccountInfoReceiver extends BRExt {
    final AccountInfoView owner;

    AccountInfoReceiver(AccountInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onReceive(Context context, Intent awsIntent) {
        if (awsIntent.getAction().equals(BRExt.accountInfoAction)) {
            if (this.isAttested(awsIntent)) {

                // If a load is already in progress, loadAccountInfo returns without starting
                // another.
                switch (awsIntent.getIntExtra("nofince", -1)) {

                    //跟新状态
                    case 1:
                        owner.loadAccountInfo();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
