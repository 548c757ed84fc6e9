/*
 * Routes clicks on a NumberItemView row by view id when a listener is set. The leftlayout id
 * reports action 0 and the rightlayout id action 1, each with the row's label; other ids do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class RowClickListener implements View.OnClickListener {

	final NumberItemView owner;

	RowClickListener(NumberItemView owner) {
		this.owner = owner;
	}


	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.widgetview_list_number_child_leftlayout: {
				if (owner.listener != null) {
					owner.listener.onAction(0, owner.label);
				}
				break;
			}
			case R.id.widgetview_list_number_child_rightlayout: {
				if (owner.listener != null) {
					owner.listener.onAction(1, owner.label);
				}
				break;
			}
		}
	}
}
