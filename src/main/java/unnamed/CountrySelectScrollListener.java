/*
 * Keeps the side letter index in step with list scrolling. Once a touch scroll has set the owner's
 * scrolling flag, each scroll event looks at the first visible country. When that country's
 * initial differs from indexChar, it rebuilds the letters for that group and marks the current
 * letter and position.
 */
package unnamed;

import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectScrollListener implements AbsListView.OnScrollListener {

	final CounrySelect owner;

	public CountrySelectScrollListener(CounrySelect v) {
		this.owner = v;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (owner.scrolling) {
			
			int position = view.getFirstVisiblePosition();
			CountryEntry country = CounrySelect.getAdapter(owner)
					.getCountryAt(position);
			if (country != null) {
				// The letters are rebuilt only when the visible group changes, not on every scroll
				// event.
				if (owner.indexChar != country.initial) {
					owner.indexChar = country.initial;
					CounrySelect.getLetterView(owner).setLetters(
							CounrySelect.getAdapter(owner).buildSections(
									position, owner.indexChar));
					CounrySelect.getLetterView(owner).setCurrentLetter(owner.indexChar);
					CounrySelect.getLetterView(owner).selectedIndex = position;
				}
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// A touch scroll enables syncing and calls updateVisibility(false, true); an idle list
		// calls updateVisibility(true, true).
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			owner.scrolling = true;
			CounrySelect.getLetterView(owner).updateVisibility(false, true);
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			CounrySelect.getLetterView(owner).updateVisibility(true, true);
		}
	}

}
