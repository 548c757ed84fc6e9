/*
 * Finishes the activity hosting the ContactHostView when clicked.
 */
package unnamed;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final ContactHostView host;

	FinishOnClickListener(ContactHostView view) {
		this.host = view;
	}

	@Override
	public final void onClick(View view) {
		this.host.getEntityActivity().finish();
	}
}
