/*
 * Loads AppManagerView's next page when scrolling stops with the last row visible and loadState is
 * -1 or 2.
 */
package unnamed;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * Creates a new listener attached to a host view.
	 * @param owner The host view.
	 */
	ListScrollListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem,int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes the footer view. With 10 apps plus the footer, the count is 11, so
			// the last visible position must be 10.
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& (host.loadState == -1
							|| host.loadState == 2)) {
				// The footer bar is shown and the selection moved to the footer (index appList
				// size) only when a load starts; false means one is already running.
				if(host.loadNextPage()) {
					if (host.footerProgress != null)
						AppManagerView.setProgressVisible(host.footerProgress, true);
					if (host.listView != null && host.appList != null)
						host.listView.setSelection(host.appList.map.size());
				}
			}
		}
	}
}
