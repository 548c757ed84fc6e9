/*
 * Receives filter results and installs them as the adapter's contact list, then redraws it; action
 * 0 also invalidates the list so its views rebuild.
 */
package unnamed;

final class SearchResultCallbackImpl implements ActionCallback {
	final ContactSelectionAdapter adapter;
	
	SearchResultCallbackImpl(ContactSelectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onAction(int action, Object result) {
		adapter.sectionIndex = (AppInfoList) result;
		adapter.notifyDataSetChanged();
		if(action == 0) {
			adapter.notifyDataSetInvalidated();
		}
	}
	
}
