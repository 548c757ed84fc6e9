/*
 * Toggles a menu entry's selection when its row is clicked; the clicked view's tag must be a
 * MenuTagHolder whose text view tag holds the Integer position. In single-select mode (selectMode
 * 1), adding an id first clears the others. The list is then redrawn, and selectionListener
 * receives the position and the new state.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

final class MenuItemClickListener implements View.OnClickListener {
	final MenuListAdapter adapter;
	
	MenuItemClickListener(MenuListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int selected_tag = -1;
		boolean isSelected = false;
		
		selected_tag = (Integer) ((MenuTagHolder) view.getTag()).textView.getTag();
		
		// 检查选择
		ContactOption item = adapter.getMenuItem(selected_tag);
		if(item!=null) {
			if(adapter.selectedIds == null) {
				adapter.selectedIds = new ArrayList();
			}
			
			if(adapter.selectedIds.contains(item.id)) {
				// Boxed so remove deletes the matching id value rather than the element at that
				// index.
				adapter.selectedIds.remove(Integer.valueOf(item.id));
				isSelected = false;
			} else {
				// 单选
				if(adapter.selectMode == 1) {
					adapter.selectedIds.clear();
				}
				adapter.selectedIds.add(item.id);
				isSelected = true;
			}
			adapter.notifyDataSetChanged();
		}
		
		if(adapter.selectionListener!=null) {
			adapter.selectionListener.onAction(selected_tag, isSelected);
		}
	}

}
