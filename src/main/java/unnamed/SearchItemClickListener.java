package unnamed;

import android.view.View;

import com.pelvibex.call.R;

import java.util.HashMap;

/**
 * Toggles selection of the row behind the clicked view, then reports the position and the new
 * state to the adapter's listener.
 */
final class SearchItemClickListener
  implements View.OnClickListener
{
  final SearchContactAdapter adapter;

  SearchItemClickListener(SearchContactAdapter paramSearchContactAdapter)
  {
    this.adapter = paramSearchContactAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    boolean bool = false;
    SearchContactViewHolder localSearchContactViewHolder = (SearchContactViewHolder)paramView.getTag();
    // The row position comes from the tag set on the name view in getView.
    int i = ((Integer)localSearchContactViewHolder.nameView.getTag()).intValue();
    SearchContactAdapter localSearchContactAdapter = this.adapter;
    ContactItem localContactItem = localSearchContactAdapter.getContact(i);
    if (localContactItem != null)
    {
      // The map is created on demand, so a click works even in mode 0.
      if (localSearchContactAdapter.selectedItems == null)
        localSearchContactAdapter.selectedItems = new HashMap();

      // Clicking an already-selected contact always deselects it, whatever the mode.
      if (localSearchContactAdapter.selectedItems.containsKey(localContactItem.hashCode()))
      {
        localSearchContactAdapter.selectedItems.remove(Integer.valueOf(localContactItem.hashCode()));
        bool = false;
        localSearchContactAdapter.notifyDataSetChanged();
      }
      else if (localSearchContactAdapter.selectMode == 1)
      {
        // Single mode replaces any earlier pick.
        localSearchContactAdapter.selectedItems.clear();
        localSearchContactAdapter.selectedItems.put(localContactItem.hashCode(), localContactItem);
        bool = true;
        localSearchContactAdapter.notifyDataSetChanged();
      }
      else if ((localSearchContactAdapter.selectMode == 2) && (localSearchContactAdapter.maxSelectCount > 0) && (localSearchContactAdapter.selectedItems.size() >= localSearchContactAdapter.maxSelectCount)) {
          // In multiple mode at the cap, a toast is shown and nothing changes; the listener still
          // gets false.
          AppUtils2.showToast(localSearchContactAdapter.context, ResourceUtils.formatString(R.string.selet_max_count, 
                  new Object[] { Integer.valueOf(localSearchContactAdapter.maxSelectCount) }));
      }
      else {
        localSearchContactAdapter.selectedItems.put(localContactItem.hashCode(), localContactItem);
        bool = true;
        localSearchContactAdapter.notifyDataSetChanged();
      }
    }

    // The listener is called even when the position maps to no contact; it then gets false.
    if (this.adapter.listener != null)
      this.adapter.listener.onAction(i, Boolean.valueOf(bool));
  }
}
