/*
 * Updates a contact's selection when its row is clicked, following the adapter's selectMode, then
 * reports the outcome to the adapter's listener. It finds the contact through the holder in the
 * clicked view's tag and the position stored on that holder's name view.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

import java.util.HashMap;

final class SearchItemClickListener
  implements View.OnClickListener
{
  final SearchContactAdapter adapter;

  SearchItemClickListener(SearchContactAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    boolean selected = false;
    SearchContactViewHolder holder = (SearchContactViewHolder)view.getTag();
    int position = ((Integer)holder.nameView.getTag()).intValue();
    ContactItem contact = this.adapter.getContact(position);
    if (contact != null)
    {
      if (this.adapter.selectedItems == null)
        this.adapter.selectedItems = new HashMap();

      // Removal is checked first, so a selected contact can always be cleared, even at the cap.
      if (this.adapter.selectedItems.containsKey(contact.hashCode()))
      {
        this.adapter.selectedItems.remove(Integer.valueOf(contact.hashCode()));
        selected = false;
        this.adapter.notifyDataSetChanged();
      }
      else if (this.adapter.selectMode == 1)
      {
        this.adapter.selectedItems.clear();
        this.adapter.selectedItems.put(contact.hashCode(), contact);
        selected = true;
        this.adapter.notifyDataSetChanged();
      }
      else if ((this.adapter.selectMode == 2) && (this.adapter.maxSelectCount > 0) && (this.adapter.selectedItems.size() >= this.adapter.maxSelectCount)) {
          AppUtils2.showToast(this.adapter.context, ResourceUtils.formatString(R.string.selet_max_count, 
                  new Object[] { Integer.valueOf(this.adapter.maxSelectCount) }));
      }
      else {
        this.adapter.selectedItems.put(contact.hashCode(), contact);
        selected = true;
        this.adapter.notifyDataSetChanged();
      }
    }

    // The listener hears every click, with false when nothing was added.
    if (this.adapter.listener != null)
      this.adapter.listener.onAction(position, Boolean.valueOf(selected));
  }
}
