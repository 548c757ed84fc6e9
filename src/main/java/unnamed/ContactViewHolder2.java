package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View cache for one ContactAdapter row, stored in the row's tag.
 */
final class ContactViewHolder2
{
  public TextView letterView;
  public TextView nameView;
  public ImageView pictureView;
  public TextView phoneView;
  final ContactAdapter owner;

  private ContactViewHolder2(ContactAdapter paramContactAdapter)
  {
    this.owner = paramContactAdapter;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  ContactViewHolder2(ContactAdapter paramContactAdapter, byte paramByte)
  {
    this(paramContactAdapter);
  }
}
