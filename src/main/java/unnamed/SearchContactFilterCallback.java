/*
 * Hands each filter result list to the SearchContactAdapter through setContacts, which replaces
 * its rows and notifies observers of the change.
 */
package unnamed;

final class SearchContactFilterCallback
  implements ActionCallback
{
  final SearchContactAdapter adapter;

  SearchContactFilterCallback(SearchContactAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onAction(int count, Object results)
  {
    this.adapter.setContacts((AppInfoList)results);

    // A count of 0 also invalidates the data set.
    if (count == 0)
      this.adapter.notifyDataSetInvalidated();
  }
}
