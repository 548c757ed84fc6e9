/*
 * Keeps ContactSelectView's letter index in step with its list. Once a touch scroll has set the
 * host's scrolling flag, a scroll whose first visible contact has a sort letter other than
 * separatorChar rebuilds the index letters from that position. It then marks that letter current
 * and stores the position as selectedIndex.
 */
package unnamed;

import android.widget.AbsListView;

final class ContactSelectScrollListener implements
		AbsListView.OnScrollListener {
	final ContactSelectView host;

	ContactSelectScrollListener(ContactSelectView view) {
		this.host = view;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.host.scrolling) {
			int firstVisiblePosition = view
					.getFirstVisiblePosition();
			SortedItem item = this.host.contactAdapter
					.getContactAt(firstVisiblePosition);
			if ((item != null)
					&& (this.host.separatorChar != item.sortLetter)) {
				this.host.separatorChar = item.sortLetter;
				this.host.searchHelper
						.setLetters(this.host.contactAdapter
								.buildLetterIndex(
										firstVisiblePosition,
										this.host.separatorChar));
				this.host.searchHelper
						.setCurrentLetter(this.host.separatorChar);
				this.host.searchHelper.selectedIndex = firstVisiblePosition;
			}
		}
	}

	@Override
	public final void onScrollStateChanged(
			AbsListView view, int scrollState) {
		// Touch scrolling hides the index; going idle shows it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			this.host.scrolling = true;
			this.host.searchHelper.updateVisibility(false, true);
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			this.host.searchHelper.updateVisibility(true, true);
	}
}
