package unnamed;

final class HostSelectionCallback implements SelectCallback {
	final ContactHostView host;

	HostSelectionCallback(ContactHostView paramContactHostView) {
		this.host = paramContactHostView;
	}

	@Override
	public final void onSelect(int paramInt, Object paramObject1,
			Object paramObject2) {
		// Event 0 carries the pressed letter and event -1 a release; both go to onLetterSelected.
		if (paramInt == 0) {
			ContactHostView.onLetterSelected(this.host, true,
					paramObject1.toString());
		} else if (paramInt == -1) {
			ContactHostView.onLetterSelected(this.host, false,
					(String) null);
		} else if (paramInt == 1) {
			ContactHostView localContactHostView = this.host;
			String str = paramObject1.toString();
			int i = ((Integer) paramObject2).intValue();
			// A negative start position or a missing adapter is ignored.
			if ((localContactHostView.contactAdapter != null) && (i >= 0)) {
				int j = localContactHostView.contactAdapter.positionOfPrefix(
						i, str);
				// -1 means no match, so the selection stays.
				if (j != -1)
					localContactHostView.contactList.setSelection(j);
			}
		} else if (paramInt == 3)
			this.host.contactList.setSelection(((Integer) paramObject2)
					.intValue());
	}
}
