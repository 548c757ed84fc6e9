package unnamed;

final class ContactSelectCallback implements SelectCallback {
	final ContactSelectView host;

	ContactSelectCallback(ContactSelectView paramContactSelectView) {
		this.host = paramContactSelectView;
	}

	@Override
	public final void onSelect(int paramInt, Object paramObject1,
			Object paramObject2) {
		// Jumps to the first item with the letter's first char; with no match, letters are cleared
		// and selectedIndex becomes -1.
		if (paramInt == 0) {
			String str1 = paramObject1.toString();
			if (this.host.contactAdapter != null) {
				int i = this.host.contactAdapter
						.findPositionByLetter(str1.charAt(0));
				if (i != -1) {
					this.host.contactList.setSelection(i);
					this.host.searchHelper
							.setLetters(this.host.contactAdapter
									.buildLetterIndex(i,
											str1.charAt(0)));
				} else {
					this.host.searchHelper.setLetters(null);
				}
				this.host.searchHelper.selectedIndex = i;
			}
		} else if (paramInt == -1) {
			// letter released: nothing to do
		} else if (paramInt == 1) {
			ContactSelectView localContactSelectView = this.host;
			String str2 = paramObject1.toString();
			int j = ((Integer) paramObject2).intValue();
			// A negative start position or a missing adapter is ignored; -1 from the search keeps
			// the selection.
			if ((localContactSelectView.contactAdapter != null)
					&& (j >= 0)) {
				int k = localContactSelectView.contactAdapter
						.findPositionByPrefix(j, str2);
				if (k != -1)
					localContactSelectView.contactList.setSelection(k);
			}
		} else if (paramInt == 3)
			this.host.contactList.setSelection(((Integer) paramObject2)
					.intValue());
	}
}
