package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ContactSelectTouchListener implements
		View.OnTouchListener {
	final ContactSelectView host;

	ContactSelectTouchListener(
			ContactSelectView paramContactSelectView) {
		this.host = paramContactSelectView;
	}

	@Override
	public final boolean onTouch(View paramView,
			MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN; returning false lets the list still handle the touch.
		if (paramMotionEvent.getAction() == 0)
			this.host.searchBar.hideKeyboard();
		return false;
	}
}
