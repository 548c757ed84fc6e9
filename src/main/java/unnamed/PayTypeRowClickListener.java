/*
 * Forwards a click on any part of a row to the row's listener, passing the row's index and the
 * clicked view.
 */
package unnamed;

import android.view.View;

final class PayTypeRowClickListener implements View.OnClickListener {

	final PayTypeRowView owner;

	PayTypeRowClickListener(PayTypeRowView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if(owner.listener != null) {
			owner.listener.onAction(owner.index, v);
		}
	}
}
