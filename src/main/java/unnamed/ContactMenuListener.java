/*
 * Handles the long-press menu of a contact. Choosing item 0 opens an OK/Cancel confirmation that
 * carries the same ContactGroup as its tag, and ContactDeleteConfirmListener deletes the contact
 * if the user confirms.
 */
package unnamed;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainContact;

public final class ContactMenuListener implements OnItemSelectListener {
    final MainContact contact;

    ContactMenuListener(MainContact mainContact) {
        this.contact = mainContact;
    }

    @Override
    public final void onItemSelected(int i, AddContactDialog addContactDialog) {
        // ContactItemLongClickListener put the group on the menu dialog's tag.
        ContactGroup contactGroup = (ContactGroup) addContactDialog.getTag();
        switch (i) {
            case 0:
                ConfirmDialog tag = new ConfirmDialog(contact);
                tag.setTag(contactGroup);
                tag.setTitle(R.string.diao_title_string);
                tag.setMessage(ResourceUtils.getString(R.string.show_dialog_contact_delete));
                tag.setButtons(DialogButton.OK_CANCEL, new ContactDeleteConfirmListener(this));
                tag.show();
                return;
            // Any other index does nothing.
            default:
                return;
        }
    }
}
