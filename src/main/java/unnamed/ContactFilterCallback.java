package unnamed;

/**
 * Receives filter results and installs them as the adapter's list.
 */
final class ContactFilterCallback implements ActionCallback
{
  final ContactAdapter owner;

  ContactFilterCallback(ContactAdapter paramContactAdapter)
  {
    this.owner = paramContactAdapter;
  }

  @Override
  public final void onAction(int paramInt, Object paramObject)
  {
    ContactAdapter localContactAdapter = this.owner;
    localContactAdapter.index = ((AppInfoList)paramObject);
    localContactAdapter.notifyDataSetChanged();
    // A code of 0 also invalidates the data set, beyond the plain change notice.
    if (paramInt == 0)
      this.owner.notifyDataSetInvalidated();
  }
}
