package unnamed;

/**
 * Receives filter results and installs them as the adapter's list.
 */
final class ContactFilterCallback implements ActionCallback
{
  final ContactAdapter owner;

  ContactFilterCallback(ContactAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public final void onAction(int count, Object results)
  {
    ContactAdapter adapter = this.owner;
    adapter.index = ((AppInfoList)results);
    adapter.notifyDataSetChanged();
    // A count of 0 also invalidates the data set, beyond the plain change notice.
    if (count == 0)
      this.owner.notifyDataSetInvalidated();
  }
}
