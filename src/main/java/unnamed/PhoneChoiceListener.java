/*
 * On a selection in an AddContactDialog, looks up the option by the selected index and passes its
 * text to the contact view's callPhone.
 */
package unnamed;

final class PhoneChoiceListener
        implements OnItemSelectListener {
    PhoneChoiceListener(ContactInfoView contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public final void onItemSelected(int selectedIndex, AddContactDialog dialog) {
        ContactOption contactData = dialog.findItemById(selectedIndex);
        contactInfo.callPhone(contactData.text);
    }

    final ContactInfoView contactInfo;
}
