/*
 * Reacts to letter-index events from the host's LetterIndexView. Event 0 jumps the list to the
 * first contact of the pressed letter and rebuilds the shown letters. Event 1 jumps to the
 * position found for a prefix, searching from the start index passed as extra. Event 3 selects the
 * position in extra, and event -1 is ignored.
 */
package unnamed;

final class ContactSelectCallback implements SelectCallback {
	final ContactSelectView host;

	ContactSelectCallback(ContactSelectView view) {
		this.host = view;
	}

	@Override
	public final void onSelect(int event, Object item,
			Object extra) {
		if (event == 0) {
			String letter = item.toString();
			if (this.host.contactAdapter != null) {
				int i = this.host.contactAdapter
						.findPositionByLetter(letter.charAt(0));
				if (i != -1) {
					this.host.contactList.setSelection(i);
					this.host.searchHelper
							.setLetters(this.host.contactAdapter
									.buildLetterIndex(i,
											letter.charAt(0)));
				} else {
					// An unknown letter clears the letters, and -1 is stored as selectedIndex.
					this.host.searchHelper.setLetters(null);
				}
				this.host.searchHelper.selectedIndex = i;
			}
		} else if (event == -1) {
			// letter released: nothing to do
		} else if (event == 1) {
			ContactSelectView view = this.host;
			String prefix = item.toString();
			int j = ((Integer) extra).intValue();
			if ((view.contactAdapter != null)
					&& (j >= 0)) {
				int k = view.contactAdapter
						.findPositionByPrefix(j, prefix);
				if (k != -1)
					view.contactList.setSelection(k);
			}
		} else if (event == 3)
			this.host.contactList.setSelection(((Integer) extra)
					.intValue());
	}
}
