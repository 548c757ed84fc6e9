/*
 * Handles the result of the add-number dialog; any result other than ok does nothing. On ok it
 * normalizes the typed number and rejects it with a two-second timed message if it is empty, fails
 * PhoneNumbers.isChinaMobile, or is already a key in the adapter's index. Otherwise it inserts a
 * new ContactItem at position 0, selects it, and refreshes the host's selection and buttons.
 */
package unnamed;

import com.pelvibex.call.R;

import java.util.HashMap;

final class AddNumberDialogCallback implements ConfirmCallback {
	final AddNumberClickListener clickListener;

	AddNumberDialogCallback(AddNumberClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onConfirm(ResultCode result,
			ConfirmDialog dialog, Object arg1,
			Object arg2) {
		if (result.equals(ResultCode.ok)) {
			String phoneNumber = this.clickListener.host.numberInput
					.getText()
					.toString();
			String normalizedNumber = PhoneNumbers.normalizeMobile(phoneNumber);
			// Validation, the duplicate check and the stored entry below use the normalized
			// number.
			if ((StringUtil.isEmpty(normalizedNumber))
					|| (!PhoneNumbers.isChinaMobile(normalizedNumber, true))) {
				this.clickListener.host
						.getEntityActivity()
						.getTimerDialog(false)
						.setTextRes(R.string.invite_contact_select_add_num_error)
						.show(2000L);
				return;
			}

			// With no adapter the number is still validated, but nothing is stored before the
			// dialog is cancelled.
			if (this.clickListener.host.contactAdapter != null) {
				if (this.clickListener.host.contactAdapter.index.containsKey(normalizedNumber)) {
					this.clickListener.host
							.getEntityActivity()
							.getTimerDialog(false)
							.setTextRes(
									R.string.invite_contact_select_add_num_exit)
							.show(2000L);
					return;
				}

				// Pinyin and sort letter come from the literal "@", while name and number both
				// hold the normalized number.
				String name = "@";
				ContactItem item = new ContactItem();
				PinyinUtil.splitPinyin(name, item.getPinyinBuilder());
				item.updateSortLetter(true);
				item.number = normalizedNumber;
				item.name = normalizedNumber;
				this.clickListener.host.contactAdapter.index.insert(0, normalizedNumber,
						item);

				// select the entry now at the top of the list
				SearchContactAdapter adapter = this.clickListener.host.contactAdapter;
				ContactItem firstItem = adapter.getContact(0);
				if (firstItem != null) {
					if (adapter.selectedItems == null) {
						adapter.selectedItems = new HashMap<>();
					}
					if (!adapter.selectedItems.containsKey(firstItem.hashCode())) {
						// In selectMode 1 earlier selections are cleared first, so the new entry
						// is the only one selected; entries are keyed by hashCode.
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

			dialog.cancel();
		}
	}
}
