/*
 * Moves ContactHostView's list on letter-index events. Event 1 selects the position
 * positionOfPrefix finds for a prefix, searching from the start index in extra; a result of -1
 * leaves the list as it is. Event 3 selects the position given in extra, and other events are
 * ignored.
 */
package unnamed;

final class HostSelectionCallback implements SelectCallback {
	final ContactHostView host;

	HostSelectionCallback(ContactHostView view) {
		this.host = view;
	}

	@Override
	public final void onSelect(int event, Object item,
			Object extra) {
		// Event 0 carries the pressed letter and event -1 a release; both go to onLetterSelected.
		if (event == 0) {
			ContactHostView.onLetterSelected(this.host, true,
					item.toString());
		} else if (event == -1) {
			ContactHostView.onLetterSelected(this.host, false,
					null);
		} else if (event == 1) {
			ContactHostView view = this.host;
			String prefix = item.toString();
			int i = ((Integer) extra).intValue();
			if ((view.contactAdapter != null) && (i >= 0)) {
				int j = view.contactAdapter.positionOfPrefix(
						i, prefix);
				if (j != -1)
					view.contactList.setSelection(j);
			}
		} else if (event == 3)
			this.host.contactList.setSelection(((Integer) extra)
					.intValue());
	}
}
