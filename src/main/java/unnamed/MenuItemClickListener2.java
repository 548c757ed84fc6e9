/*
 * On a menu tap, passes the position and item to the item's callback as a TaskResult when both
 * exist, then cancels the menu dialog in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
	final SystemMenuDialog dialog;
	
	MenuItemClickListener2(SystemMenuDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, View view, int position, long id) {
		MenuItem item = dialog.adapter.getEntry(position);
		if (item != null){
			if (item.callback != null)
				item.callback.onResult(new TaskResult(position, item));
		}
		dialog.cancel();
	}
}
