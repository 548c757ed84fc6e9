/*
 * Handles the system tip dialog's result: on OK it opens the tip's link, then it clears tipState.
 */
package unnamed;

final class TabTracertListener implements ResultListener {
    final MainTabHandler handler;

    TabTracertListener(MainTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResult(ResultCode code, SystemTipDialog dialog) {
        if (code == ResultCode.ok) {
            BannerInfo tip = dialog.tip;
            if (tip != null && tip.m_links != null) {
                UriActionRouter.handleUrl(handler.tabUi, tip.m_links,
                        false, null);
            }
        }

        handler.tabUi.tipState = 0;
        // When no fee reminder has been shown yet (feeTipState 0), message 7 is posted so the
        // reminder check runs now that the tip has closed.
        if (handler.tabUi.feeTipState == 0) {
            //判断是否要手动显示资费提醒.
            handler.tabUi.uiHandler.sendEmptyMessage(7);
        }
    }

}
