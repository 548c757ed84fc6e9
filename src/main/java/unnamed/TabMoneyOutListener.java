/*
 * Handles the fee reminder dialog's result. It marks the reminder handled, opens the stored
 * moneyout_tracert link on OK, re-posts a deferred system tip on cancel, and then clears tipState.
 */
package unnamed;

final class TabMoneyOutListener implements ConfirmCallback {
    final MainTabHandler handler;

    TabMoneyOutListener(MainTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConfirm(ResultCode code, ConfirmDialog dialog, Object data, Object extra) {
        handler.tabUi.feeTipState = 2;
        if (code.equals(ResultCode.ok)) {
            String link = AccountState.getString("moneyout_tracert", null);
            UriActionRouter.handleUrl(handler.tabUi, link, false, null);
        } else {
            //点击取消手动的话,需要再发送一遍.
            if (handler.tabUi.tipState == 2) {
                handler.tabUi.uiHandler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        // Cleared after the check above, so a deferred tip is re-posted first; message 5 then
        // finds tipState 0 and can show it.
        handler.tabUi.tipState = 0;
    }

}
