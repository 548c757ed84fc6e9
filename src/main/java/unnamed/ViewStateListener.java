/*
 * For event 1, starts the tariff query and puts the view into its loading state. This is the
 * reverse of what UiHandler codes 1, 3 and 4 undo once loading ends.
 */
package unnamed;

import android.view.View;

final class ViewStateListener implements ActionCallback {
    final CallTariffQueryView owner;
    ViewStateListener(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void onAction(int event, Object data) {
        if (event == 1) {
            owner.startQuery();
            owner.loadingBar.setVisibility(View.VISIBLE);
            owner.listLayout.setVisibility(View.GONE);
            owner.loadingBar.showLoading(true);
            owner.searchProgress.setVisibility(View.VISIBLE);
        }
    }
}
