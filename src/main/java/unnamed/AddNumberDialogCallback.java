package unnamed;

import com.pelvibex.call.R;

import java.util.HashMap;

final class AddNumberDialogCallback implements ConfirmCallback {
	final AddNumberClickListener clickListener;

	AddNumberDialogCallback(AddNumberClickListener paramAddNumberClickListener) {
		this.clickListener = paramAddNumberClickListener;
	}

	@Override
	public final void onConfirm(ResultCode paramResultCode,
			ConfirmDialog paramConfirmDialog, Object paramObject1,
			Object paramObject2) {
		// Results other than ok are not handled here.
		if (paramResultCode.equals(ResultCode.ok)) {
			String phoneNumber = this.clickListener.host.numberInput
					.getText()
					.toString();
			String strPheonNumber = PhoneNumbers.normalizeMobile(phoneNumber);
			// Validation, the duplicate check and the stored entry below use the normalized
			// number.
			if ((StringUtil.isEmpty(strPheonNumber))
					|| (!PhoneNumbers.isChinaMobile(strPheonNumber, true))) {
				// Rejected input shows a toast for 2000 ms and leaves the dialog open for
				// correction.
				this.clickListener.host
						.getEntityActivity()
						.getTimerDialog(false)
						.setTextRes(R.string.invite_contact_select_add_num_error)
						.show(2000L);
				return;
			}

			if (this.clickListener.host.contactAdapter != null) {
				if (this.clickListener.host.contactAdapter.index.containsKey(strPheonNumber)) {
					this.clickListener.host
							.getEntityActivity()
							.getTimerDialog(false)
							.setTextRes(
									R.string.invite_contact_select_add_num_exit)
							.show(2000L);
					return;
				}

				// The new entry gets its sort key from "@" and is inserted at position 0.
				String name = "@";
				ContactItem localContactItem = new ContactItem();
				PinyinUtil.splitPinyin(name, localContactItem.getPinyinBuilder());
				localContactItem.updateSortLetter(true);
				localContactItem.number = strPheonNumber;
				localContactItem.name = strPheonNumber;
				this.clickListener.host.contactAdapter.index.insert(0, strPheonNumber,
						localContactItem);

				// select the entry now at the top of the list
				SearchContactAdapter adapter = this.clickListener.host.contactAdapter;
				ContactItem firstItem = adapter.getContact(0);
				if (firstItem != null) {
					if (adapter.selectedItems == null) {
						adapter.selectedItems = new HashMap<>();
					}
					// Selection is keyed by hashCode; in selectMode 1, earlier selections are
					// cleared first.
					if (!adapter.selectedItems.containsKey(firstItem.hashCode())) {
						if (adapter.selectMode == 1) {
							adapter.selectedItems.clear();
						}
						adapter.selectedItems.put(firstItem.hashCode(), firstItem);
					}
					adapter.notifyDataSetChanged();
				}

				this.clickListener.host.refreshSelection();
				this.clickListener.host.refreshButtons();
			}

			// Reached after a successful add, or when there is no adapter and nothing was added.
			paramConfirmDialog.cancel();
		}
	}
}
