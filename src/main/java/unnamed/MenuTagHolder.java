/*
 * Row tag whose text view carries the Integer position read by MenuItemClickListener.
 */
package unnamed;

import android.widget.TextView;

final class MenuTagHolder {
	// 文本.
	public TextView textView;
}
