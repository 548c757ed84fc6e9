/*
 * Validates a number typed into the contact container before adding it to the submit list.
 */
package unnamed;

import com.pelvibex.call.R;

final class ContactSelectListener implements ActionCallback {
	
	final ContactSubmitView contactView;
	
	ContactSelectListener(ContactSubmitView contactView){
		this.contactView = contactView;
	}

	@Override
	public final void onAction(int type, Object obj) {
		if (type == 1) {

			DialNumber dialNumber = (DialNumber)obj;	
		
			if (dialNumber != null) {
				// Slots left are the configured contact limit minus the entries already added;
				// zero or less shows the limit dialog.
				int max = DialUtils.getRecordContact() - contactView.contactContainer.items.size();
				
				if (max <= 0)
					contactView.getEntityActivity().getTimerDialog(false).setText(ResourceUtils.formatString(R.string.record_select_max_cunt, new Object[]{DialUtils.getRecordContact()})).show(1);
				else {

					// The typed text is held in label, and it must pass the mobile check and have
					// at least 11 characters.
					if (!PhoneNumbers.isMobileNumber(dialNumber.label) || dialNumber.label.length() < 11) {
						contactView.getEntityActivity().getTimerDialog(false).setTextRes(R.string.invite_contact_select_add_num_error).show(1);
					}
					else {
						// The typed text becomes the phone, and the label is swapped for a stored
						// contact name when one matches.
						dialNumber.phone = dialNumber.label;
						
						ContactGroup group = CallRecordStore.getInstance().findByPhone(dialNumber.label);
						String name = group != null ? group.name : "";
						
						if (!StringUtil.isEmpty(name))
							dialNumber.label = name;
						
						contactView.contactContainer.addItem(dialNumber);
					}
				}
			}
		}
	}
}
