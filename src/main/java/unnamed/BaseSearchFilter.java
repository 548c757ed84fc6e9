/*
 * Base filter that matches nothing itself; when results are published it passes their count to the
 * listener, with 0 as the first argument.
 */
package unnamed;

import android.widget.Filter;

public class BaseSearchFilter extends Filter {
	public ActionCallback listener = null;
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		return null;
	}
	
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (this.listener != null)
			this.listener.onAction(0, results.count);
	}
}
