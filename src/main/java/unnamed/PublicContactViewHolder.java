/*
 * Keeps the name and number views of a public contact row in the row's tag for reuse by
 * PublicContactAdapter.
 */
package unnamed;

import android.widget.TextView;

final class PublicContactViewHolder
{
  public TextView nameView;
  public TextView phoneView;
  final PublicContactAdapter owner;

  private PublicContactViewHolder(PublicContactAdapter adapter)
  {
    this.owner = adapter;
  }

  PublicContactViewHolder(PublicContactAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
