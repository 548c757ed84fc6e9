package unnamed;

/**
 * Installs filter results through setContacts, which also notifies of the change.
 */
final class SearchContactFilterCallback
  implements ActionCallback
{
  final SearchContactAdapter adapter;

  SearchContactFilterCallback(SearchContactAdapter paramSearchContactAdapter)
  {
    this.adapter = paramSearchContactAdapter;
  }

  @Override
  public final void onAction(int paramInt, Object paramObject)
  {
    this.adapter.setContacts((AppInfoList)paramObject);

    // A code of 0 also invalidates the data set.
    if (paramInt == 0)
      this.adapter.notifyDataSetInvalidated();
  }
}
