/*
 * Forwards each list item click, with its row view, to the adapter's shared checkbox click
 * listener, so a row tap runs the same selection logic.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickRelay
  implements AdapterView.OnItemClickListener
{
  final SearchContactAdapter adapter;

  SearchItemClickRelay(SearchContactAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.adapter.checkClickListener.onClick(view);
  }
}
