package unnamed;

import android.widget.AbsListView;

final class HostListScrollListener implements
		AbsListView.OnScrollListener {
	final ContactHostView host;

	HostListScrollListener(ContactHostView view) {
		this.host = view;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// scrolling is set on the first touch scroll and never cleared here, so flings keep
		// updating the index.
		if (this.host.scrolling) {
			int firstVisiblePosition = view
					.getFirstVisiblePosition();
			SortedItem item = this.host.contactAdapter
					.getContact(firstVisiblePosition);
			// The letter index is rebuilt only when the top item's sortLetter changes.
			if ((item != null)
					&& (this.host.separatorChar != item.sortLetter)) {
				this.host.separatorChar = item.sortLetter;
				this.host.searchHelper
						.setLetters(this.host.contactAdapter
								.getSections(
										firstVisiblePosition,
										this.host.separatorChar));
				this.host.searchHelper.setCurrentLetter(this.host.separatorChar);
				this.host.searchHelper.selectedIndex = firstVisiblePosition;
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// State 1 is touch scrolling and hides the index; state 0 is idle and shows it.
		if (scrollState == 1) {
			this.host.scrolling = true;
			this.host.searchHelper.updateVisibility(false, true);
		}
		if (scrollState == 0)
			this.host.searchHelper.updateVisibility(true, true);
	}
}
