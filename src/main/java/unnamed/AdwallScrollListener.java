/*
 * Starts the next page load when scrolling stops on the last list row and pendingType is -1 or 2,
 * where 2 is what the load listener sets while more pages remain.
 */
package unnamed;

import android.widget.AbsListView;

final class AdwallScrollListener implements AbsListView.OnScrollListener {

    final AdwallChildPage host;

    AdwallScrollListener(AdwallChildPage self) {
        host = self;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // When startLoad(false) accepts, the footer spinner is shown and the list jumps to the row
        // whose index equals the app count, one past the last app.
        if (i == 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && (host.pendingType == -1 || host.pendingType == 2) && host.startLoad(false)) {
            if (host.footerLoading != null) {
                AdwallChildPage.setBarVisible(host.footerLoading, true);
            }
            if (host.listView != null && host.appList != null) {
                host.listView.setSelection(host.appList.map.size());
            }
        }
    }
}
