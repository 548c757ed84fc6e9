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
		// Returning false lets the list still handle the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.host.searchBar.hideKeyboard();
		return false;
	}
}
