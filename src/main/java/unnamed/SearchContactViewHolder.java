/*
 * Caches one search row's views, including checkbox and attribution, in the row's tag so
 * SearchContactAdapter.getView and SearchItemClickListener reach them without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchContactViewHolder
{
  public TextView attributionView;
  public TextView letterView;
  public ImageView headerView;
  public TextView nameView;
  public TextView phoneView;
  public ImageView checkBox;
  final SearchContactAdapter owner;

  private SearchContactViewHolder(SearchContactAdapter adapter)
  {
    this.owner = adapter;
  }

  SearchContactViewHolder(SearchContactAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
