/*
 * Applies account-loading results to AccountInfoView on the handler's thread, according to the
 * message code that AccountInfoLoader sends. Code 1 swaps the progress bar for the content layout
 * and shows one tip banner. Code 2 replaces the list rows with the ArrayList carried in msg.obj.
 * Code 3 takes the progress bar out of its loading state. The tip type stored as the banner's tag
 * is read later by TipsActionListener to route taps.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvibex.call.R;

import java.util.ArrayList;

/**
 * 账户信息消息处理动作
 */
final class AccountInfoHandler extends Handler {

    final AccountInfoView owner;

    AccountInfoHandler(AccountInfoView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public final void handleMessage(Message msg) {

        int newTipType =0;

        switch (msg.what) {
            case 1:
                this.owner.progressBar.setVisibility(View.GONE);
                this.owner.layout.setVisibility(View.VISIBLE);

                //根据当前状态设置提示信息
                if (owner.newTip) {
                    newTipType = 2;
                } else {
                    newTipType = 1;
                }

                // If the banner already shows the same tip type, nothing changes, so a repeated
                // code 1 does not restart the animation. A banner showing a different type is
                // hidden first.
                if (this.owner.tipsView.getVisibility() == View.VISIBLE) {

                    //不做任何事情
                    if (Integer.valueOf(newTipType).equals(this.owner.tipsView.getTag())) {
                        return;
                    }

                    this.owner.tipsView.setVisibilityAnimated(View.GONE, false);
                }

                //判断提示动作
                switch (newTipType) {
                    //到期提示
                    case 1:
                        // The expiry tip appears only when AccountState.updateStatus(1) returns
                        // true. Otherwise the method returns, and a banner hidden above stays
                        // hidden.
                        if (AccountState.updateStatus(1)) {

                            this.owner.tipsView.useOrangeHighlight();
                            this.owner.tipsView.setTexts(ResourceUtils.concatString(R.string.accout_status_expired, R.string.accout_status_expired_money), null);
                            this.owner.tipsView.highlightTail(true, 4);
                        } else
                        {
                            return;
                        }
                        break;

                    case 2:
                        this.owner.tipsView.useOrangeHighlight();
                        this.owner.tipsView.setTexts(ResourceUtils.getString(R.string.setting_user_query_accout_new_user_tip), null);
                        this.owner.tipsView.highlightTail(true, 5);
                        break;
                    default:
                        return;
                }

                // The tag is set before the listener is attached, so TipsActionListener can cast
                // it to Integer on the first tap.
                this.owner.tipsView.visibilityState = 3;
                this.owner.tipsView.setTag(Integer.valueOf(newTipType));
                this.owner.tipsView.visibilityListener = new TipsActionListener(this.owner);
                this.owner.tipsView.setVisibilityAnimated(View.VISIBLE, true);
                break;

            case 2:

                //刷新列表
                this.owner.items.clear();
                this.owner.items.addAll((ArrayList) msg.obj);
                this.owner.adapter.notifyDataSetChanged();
                break;

            case 3:
                //显示错误信息与出错按钮
                this.owner.progressBar.showLoading(false);
                break;

            default:
                break;
        }
    }
}
