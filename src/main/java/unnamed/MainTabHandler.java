/*
 * Runs the main tab screen's UI messages: a toast (200), a confirm dialog on the topmost collected
 * activity (1), tab updates (4), switching to the first tab (6), and three prompts. The promotion
 * (3), system tip (5) and fee reminder (7) are gated on tabState, promotionPending, tipState and
 * feeTipState so they show one at a time. Their dialog listeners reset these flags and re-post 5
 * or 7 to chain the next prompt. Cases that return skip the final super.handleMessage call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;

import java.util.Date;

final public class MainTabHandler extends Handler {
    final MainTabUI tabUi;

    public MainTabHandler(MainTabUI tabUi) {
        this.tabUi = tabUi;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 200: {
                // msg.obj must be non-null; its string form is the toast text.
                Toast.makeText(tabUi, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {
                // show message dialog
                // current top activity (the UI that is being interacting)
                ActivityCollector.getInstance();
                AppInfoList stack;
                Object top;
                // The top activity is the value stored under the collector's last key. When the
                // list is absent or empty, the dialog falls back to the application context.
                if (ActivityCollector.activities != null
                        && (stack = ActivityCollector.activities).keys.size() > 0) {
                    top = stack.get(stack.keys.get(stack.keys.size() - 1));
                } else {
                    top = null;
                }
                Context context = top != null ? (Context) top : AppContext.context;

                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessage(msg.obj.toString());
                // Shows a single OK button and passes no listener.
                dialog.setButtons(DialogButton.OK, null); // buttons & listener
                dialog.show();
                break;
            }
            case 4: {
                MainTabUI.updateTabs(tabUi);
                break;
            }
            case 3:
            {
                //公告 CK
                if (tabUi.tabState != TabState.READY) {
                    break;
                }
                if (!tabUi.promotionPending) {
                    break;
                }
                if (tabUi.tipState != 0) {
                    break;
                }

                if (tabUi.tipState == 2) {
                    break;
                }

                String name = UiLogin.class.getName();
                // Returning here leaves promotionPending set, so a later message 3 tries again
                // once the login tab is no longer current.
                if (name.equals(MainTabUI.tabHostOf(tabUi).getCurrentTabTag())) {
                    //在登陆界面不显示
                    return;
                }

                ActionInfo promotion = ConfigResponseParser.parsePromotion(null, true);
                if (promotion == null) {
                    break;
                }
                // Only a positive id shows the dialog. promotionPending is cleared first so a
                // repeated message 3 cannot show it a second time.
                if (promotion.m_id > 0) {
                    tabUi.promotionPending = false;
                    PromotionDialog dialog = new PromotionDialog(tabUi);
                    dialog.promotion = promotion;
                    if (dialog.promotion != null) {
                        dialog.titleView.setText(UriActionRouter.buildColoredText(
                                dialog.promotion.m_titleName, dialog.promotion.m_titleNameColor));
                        dialog.bodyView.setText(dialog.promotion.m_describe == null
                                ? "" : dialog.promotion.m_describe);
                        if (StringUtil.isEmpty(dialog.promotion.m_actionName)) {
                            dialog.okButton.setText(R.string.dialog_ok);
                        } else {
                            dialog.okButton.setText(dialog.promotion.m_actionName);
                        }
                        dialog.loadImage(false);
                        // The body is hidden when its text is empty, which includes a null
                        // description, since that was replaced by "".
                        if (dialog.bodyView.getText().length() <= 0) {
                            dialog.bodyView.setVisibility(View.GONE);
                        } else {
                            dialog.bodyView.setVisibility(View.VISIBLE);
                        }
                        dialog.updateTitleVisibility();
                    }
                    dialog.listener = new TabPromoListener(this);
                    // The listener was just assigned, so only a null owner context keeps the two
                    // buttons without click handlers.
                    if (dialog.ownerContext != null && dialog.listener != null) {
                        dialog.okButton.setOnClickListener(new PromotionOkListener(dialog));
                        dialog.cancelButton.setOnClickListener(new PromotionCancelListener(dialog));
                    }
                    dialog.show();
                    Notifier.getInstance().vibrateAlarm();
                }
                break;
            }
            case 5: {
                //系统公告  CK
                if (tabUi.tabState != TabState.READY) {
                    break;
                }
                // The system tip waits while a promotion is pending, while tipState is not 0, and
                // while a fee reminder is on screen (feeTipState 1); feeTipState 0 and 2 let it
                // through.
                if (tabUi.promotionPending) {
                    break;
                }
                if (tabUi.tipState != 0) {
                    break;
                }

                if ((tabUi.feeTipState != 0) && (tabUi.feeTipState != 2)) {
                    break;
                }

                String name = UiLogin.class.getName();
                if (name.equals(MainTabUI.tabHostOf(tabUi).getCurrentTabTag())) {
                    //在登陆界面不显示
                    return;
                }

                // The tip is requested unless systip_nextday is "0". If the latest tip id differs
                // from the one last shown, it is always requested. With the same id, it is
                // requested when the stored day equals today or daysBetween returns 4 or more; for
                // example, an unchanged id with a result of 2 shows nothing.
                boolean needReq = false;
                String delayDay = Prefs.getString("app_info", "systip_nextday", "");
                if (!delayDay.equals("0")) {
                    //id不同
                    long curID = Prefs.getLong("app_info", "systip_show_id");
                    long newID = Prefs.getLong("app_info", "systemtip_id");
                    if (curID != newID) {
                        needReq = true;
                    } else {
                        String curDay = DateUtil.formatDate(new Date());
                        if (delayDay.equals(curDay)) {
                            //如果时间相等,代表需要请求
                            needReq = true;
                        } else {
                            //时间有差异
                            long days = DateUtil.daysBetween(curDay, delayDay);
                            if (days >= 4) {
                                //超3天,需要请求
                                needReq = true;
                            }
                        }
                    }
                }
                if (!needReq) {
                    break;
                }

                BannerInfo tip = ConfigResponseParser.parseSystemTip(null, true);
                if (tip == null) {
                    break;
                }
                if (tip.m_id > 0) {
                    // tipState 1 marks a tip on screen, which blocks message 7 and further message
                    // 5 until the tip's listener clears it; the tip id is recorded as shown.
                    tabUi.tipState = 1;
                    Prefs.setSystipShown(tip.m_id);

                    SystemTipDialog dialog = new SystemTipDialog(tabUi);
                    dialog.tip = tip;
                    if (dialog.tip != null) {
                        dialog.title.setText(dialog.tip.m_title);
                        dialog.body.setText(dialog.tip.m_describe == null
                                ? "" : dialog.tip.m_describe);
                        if (StringUtil.isEmpty(dialog.tip.m_actionName)) {
                            dialog.okButton.setText(R.string.dialog_ok);
                        } else {
                            dialog.okButton.setText(dialog.tip.m_actionName);
                        }
                    }
                    dialog.callback = new TabTracertListener(this);
                    if (dialog.ownerContext != null && dialog.callback != null) {
                        dialog.okButton.setOnClickListener(new OkClickListener(dialog));
                        dialog.cancelButton.setOnClickListener(new CancelClickListener2(dialog));
                    }
                    dialog.show();
                    Notifier.getInstance().vibrateAlarm();
                    // Returns after showing, so super.handleMessage is skipped on this path.
                    return;
                }
                break;
            }
            case 6: {
                tabUi.switchTab(0);
                tabUi.tabSwitchState = 2;
                break;
            }
            case 7: {
                //资费提醒 CK
                if (tabUi.tipState == 1) {
                    return;
                }
                // Together with the check above, this skips the reminder while a system tip shows
                // or once the reminder has been handled (feeTipState 2).
                if (tabUi.feeTipState == 2) {
                    return;
                }

                // current is true when the tab widget holds two tabs or fewer, and its inverse is
                // passed to the money check. When a reminder is due and current is true, message 7
                // is re-posted every second instead of showing a dialog.
                final boolean current = (MainTabUI.tabHostOf(tabUi).getTabWidget().getTabCount() <= 2);
                final boolean need = AccountState.isMoneyOutDue(!current);
                if (!need) {
                    //如果之前显示过资费提醒,则等到切换tab成功后,才显示后面的提示.
                    if (tabUi.feeTipState == 1) {
                        // When no reminder is due but one was shown before, it is marked handled,
                        // and a system tip deferred with tipState 2 is re-posted after one second.
                        tabUi.feeTipState = 2;
                        if (tabUi.tipState == 2) {
                            tabUi.uiHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                    }
                    break;
                }
                String content = AccountState.getString("moneyout_tip", null);
                if (StringUtil.isEmpty(content)) {
                    break;
                }
                // feeTipState 1 is set before the reminder shows, which holds back message 5 until
                // TabMoneyOutListener sets it to 2.
                tabUi.feeTipState = 1;
                if (current) {
                    tabUi.uiHandler.sendEmptyMessageDelayed(7, 1000);
                    return;
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(tabUi);
                    dialog.setTitle(R.string.diao_title_string);
                    dialog.setMessage(content);
                    dialog.setCancelable(false);
                    // TabMoneyOutListener receives the OK or cancel result and updates the shared
                    // prompt flags.
                    dialog.setButtons(DialogButton.OK_CANCEL,
                            new TabMoneyOutListener(this));
                    dialog.show();
                }
            }
        }

        // Only cases that break reach this call, and unknown codes reach it too; the returns in
        // cases 3, 5 and 7 skip it.
        super.handleMessage(msg);
    }

}
