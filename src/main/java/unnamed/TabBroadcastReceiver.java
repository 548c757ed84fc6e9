/*
 * Receives broadcasts for the main tab screen and, when the action equals BRExt.mainTabAction,
 * dispatches on the integer extra "nofince". Depending on that code it shows a toast, reopens the
 * main tab, switches tabs, refreshes the message tab, or queues the promotion, system tip and fee
 * reminder messages on the tab screen's handler. Other actions and unknown codes are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.BRExt;

final public class TabBroadcastReceiver extends BRExt {
    final MainTabUI tabUi;

    public TabBroadcastReceiver(MainTabUI tabUi) {
        this.tabUi = tabUi;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BRExt.mainTabAction.equals(intent.getAction())) {
            // A missing extra yields -1, which matches no case.
            int notify = intent.getIntExtra("nofince", -1);
            switch (notify) {
                case -1000: {
                    String msg = intent.getStringExtra("msg");
                    AppUtils2.showToast(tabUi, msg);
                    break;
                }
                case 5007: {
                    // Only ui_tag 1 is handled; it reopens the main tab using the application
                    // context.
                    int tag = intent.getIntExtra("ui_tag", -1);
                    switch (tag) {
                        case 1: {
                            MainTabUI.showMainTab((Context) AppContext.context);
                            break;
                        }
                    }

                    break;
                }
                case 5010: {
                    int _type = intent.getIntExtra("type", -1);
                    // The type extra defaults to -1 when absent and is passed straight to
                    // switchTab.
                    tabUi.switchTab(_type, false);
                    break;
                }
                case 5012: {
                    tabUi.switchTab(1);
                    break;
                }
                case 5009: {
                    tabUi.switchTab(2);
                    break;
                }
                case 5011: {
                    if (tabUi.messageTab != null) {
                        tabUi.messageTab.refresh();
                    }
                    break;
                }
                case 5013: {
                    // Marks the promotion pending before posting message 3, because the handler
                    // ignores message 3 unless that flag is set.
                    tabUi.promotionPending = true;
                    tabUi.uiHandler.sendEmptyMessage(3);
                    break;
                }
                case 5014: {
                    // While a fee reminder is on screen, tipState 2 makes message 5 wait, and the
                    // reminder's listener or a later message 7 re-posts it. Otherwise tipState 0
                    // lets the message 5 posted 1.5 seconds later show the tip.
                    if (tabUi.feeTipState == 1) {
                        //代表弹出资费提醒后,才手动提醒.
                        tabUi.tipState = 2;
                    } else {
                        tabUi.tipState = 0;
                    }
                    tabUi.uiHandler.sendEmptyMessageDelayed(5, 1500);
                    break;
                }
                case 5015: {
                    // Queues the fee reminder check at once.
                    tabUi.uiHandler.sendEmptyMessage(7);
                    break;
                }
            }
        }
    }

}
