package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends list item clicks to the adapter's check click listener so that a whole-row tap toggles
 * selection.
 */
final class SearchItemClickRelay
  implements AdapterView.OnItemClickListener
{
  final SearchContactAdapter adapter;

  SearchItemClickRelay(SearchContactAdapter paramSearchContactAdapter)
  {
    this.adapter = paramSearchContactAdapter;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row view carries the holder in its tag, which is what the check listener reads.
    this.adapter.checkClickListener.onClick(paramView);
  }
}
