/*
 * Handles the promotion dialog's result, opening the promotion's link through the URL router when
 * the user confirms.
 */
package unnamed;

final class TabPromoListener implements PromotionListener {
    final MainTabHandler handler;

    TabPromoListener(MainTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPromotionAction(ResultCode code, PromotionDialog dialog) {
        if (code == ResultCode.ok) {
            ActionInfo promotion = dialog.promotion;
            if (promotion != null && promotion.m_links != null) {
                UriActionRouter.handleUrl(handler.tabUi, promotion.m_links,
                        false, null);
            }
        }

        // Runs for every result code, clearing the stored u_api_promoto value whether or not a
        // link was opened.
        Prefs.putString("app_info", "u_api_promoto", "");
    }

}
