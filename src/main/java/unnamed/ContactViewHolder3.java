/*
 * Holds a contact row's name, letter-header and avatar views, plus a back-reference to the owning
 * adapter, and is stored in the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder3 {
	final ContactSelectionAdapter adapter;
	
	ContactViewHolder3(ContactSelectionAdapter adapter) {
		this.adapter = adapter;
	}

	// 选项的名称
	public TextView nameView;
	// 字母索引
	public TextView letterView;
	// 选项的图标头像
	public ImageView headerView;
}
