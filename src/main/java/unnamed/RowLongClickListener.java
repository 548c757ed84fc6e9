/*
 * Long-press counterpart of the row routing: the same two ids report actions 0 and 1 with the
 * row's label when a listener is set.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class RowLongClickListener implements View.OnLongClickListener {

	final NumberItemView owner;

	RowLongClickListener(NumberItemView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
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
		// Returns true for every id, so the long press is always consumed.
		return true;
	}

}
