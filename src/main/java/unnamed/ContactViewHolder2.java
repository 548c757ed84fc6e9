/*
 * Holds the four views of one contact row so ContactAdapter.getView can rebind a recycled row
 * without findViewById; the byte-taking constructor only delegates.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder2
{
  public TextView letterView;
  public TextView nameView;
  public ImageView pictureView;
  public TextView phoneView;
  final ContactAdapter owner;

  private ContactViewHolder2(ContactAdapter adapter)
  {
    this.owner = adapter;
  }

  ContactViewHolder2(ContactAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
