/*
 * Starts an SMS to the number picked from the phone menu; showPhoneMenu gives each option its list
 * position as id, so findItemById maps the index back to that number.
 */
package unnamed;

final class PhoneNumberPickListener implements OnItemSelectListener {
    final CallLogView owner;

    PhoneNumberPickListener(CallLogView view) {
        owner = view;
    }

    @Override
    public final void onItemSelected(int index, AddContactDialog dialog) {
        ContactOption item = dialog.findItemById(index);
        DialUtils.sendSms(owner.getEntityActivity(), item.text);
    }
}
