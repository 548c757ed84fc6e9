/*
 * Hides ContactSelectView's search-bar keyboard when a touch starts on the contact list, where
 * ContactSelectLoadListener attaches it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ContactSelectTouchListener implements
		View.OnTouchListener {
	final ContactSelectView host;

	ContactSelectTouchListener(
			ContactSelectView view) {
		this.host = view;
	}

	@Override
	public final boolean onTouch(View view,
			MotionEvent event) {
		// Returning false lets the list still handle the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.host.searchBar.hideKeyboard();
		return false;
	}
}
