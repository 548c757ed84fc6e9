/*
 * Swaps filter results into the adapter's sections and invalidates the list, so rows rebind from
 * the new data.
 */
package unnamed;

final class CountryFilterCallback implements ActionCallback {

	final CountrySelectAdapter adapter;

	CountryFilterCallback(CountrySelectAdapter v) {
		this.adapter = v;
	}

	@Override
	public final void onAction(int index, Object result) {

		adapter.sections = (AppInfoList) result;
		adapter.notifyDataSetInvalidated();

	}
}
