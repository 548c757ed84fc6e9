/*
 * Dials a phone number picked on a contact's detail screen and tags the call with a record key
 * built from the shown contact's type and id.
 */
package unnamed;

import com.pelvibex.call.R;

final class ContactNumberListener
        implements ActionCallback {
    ContactNumberListener(ContactInfoView contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public final void onAction(int action, Object data) {
        String number = String.valueOf(data);
        // An empty number shows a timed error dialog for 2000 ms and returns without dialing.
        if (number == null || number.equals("")) {
            contactInfo.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).
                    setText(ResourceUtils.getString(R.string.contact_lookcon_number_error)).
                    show(2000L);
            return;
        }
        // Actions 0 and 1 take the same dial path and 2 uses dial2; any other action does nothing.
        if (action == 0) {
            DialUtils.dial(contactInfo.getEntityActivity(), null, number, CallRecordStore.makeKey(contactInfo.contactType, contactInfo.contactId));
        } else if (action == 2) {
            DialUtils.dial2(contactInfo.getEntityActivity(), number, CallRecordStore.makeKey(contactInfo.contactType, contactInfo.contactId));
        } else if (action == 1) {
            DialUtils.dial(contactInfo.getEntityActivity(), null, number, CallRecordStore.makeKey(contactInfo.contactType, contactInfo.contactId));
        }
    }

    final ContactInfoView contactInfo;
}
