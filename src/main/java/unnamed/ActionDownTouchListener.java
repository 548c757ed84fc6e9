package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ActionDownTouchListener implements View.OnTouchListener {
	final ContactHostView host;

	ActionDownTouchListener(ContactHostView paramContactHostView) {
		this.host = paramContactHostView;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN; returning false lets the list still handle the touch.
		if (paramMotionEvent.getAction() == 0)
			this.host.searchBar.hideKeyboard();
		return false;
	}
}
