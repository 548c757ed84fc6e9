package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ActionDownTouchListener implements View.OnTouchListener {
	final ContactHostView host;

	ActionDownTouchListener(ContactHostView host) {
		this.host = host;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Action 0 is ACTION_DOWN; returning false lets the list still handle the touch.
		if (event.getAction() == 0)
			this.host.searchBar.hideKeyboard();
		return false;
	}
}
