/*
 * Handles clicks on the contact detail screen, chosen by view id. The back button closes the
 * screen, the delete row opens the delete dialog, the title icon opens an editor, and the invite
 * row calls one of the contact's numbers. The editor depends on contactType: 0 opens the contact
 * editor, 1 and 2 open the SIM contact editor, and any other type opens nothing. Ids not listed do
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.Iterator;

final class TitleBarClickListener
        implements View.OnClickListener {
    TitleBarClickListener(ContactInfoView contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.view_title_back_button:
                contactInfo.getEntityActivity().finish();
                break;
            case R.id.contact_delete_layout:
                contactInfo.showDeleteDialog();
                break;
            case R.id.view_title_button_ico:
                if (contactInfo.contactType == 0) {
                    // The fourth argument is 1 when contactId is positive and 2 otherwise, e.g. an
                    // id of 0 gives 2.
                    Intent editIntent = IntentBuilder.buildContactIntentIndexed(contactInfo.contactType, contactInfo.contactId, null, contactInfo.contactId > 0 ? 1 : 2, 1);
                    ActivityLauncher.launch(PageType.VContactEdit, contactInfo.getEntityActivity(), editIntent);
                } else if ((contactInfo.contactType == 1) || (contactInfo.contactType == 2)) {
                    // the first non-null phone number is passed on, otherwise an empty one
                    String number = "";
                    // Only type 1 looks up a number; type 2 always passes the empty string along
                    // with its id, type and display name.
                    if ((contactInfo.contactType == 1) && (contactInfo.contact != null) && (contactInfo.contact.numbers != null) && (contactInfo.contact.numbers.size() > 0)) {
                        Iterator iterator = contactInfo.contact.numbers.iterator();
                        while (iterator.hasNext()) {
                            PhoneNumber phone = (PhoneNumber) iterator.next();
                            if (phone != null) {
                                number = phone.number;
                                break;
                            }
                        }
                    }
                    Intent simIntent = IntentBuilder.buildSimContactIntent(contactInfo.contactId, contactInfo.contactType, contactInfo.displayName, number);
                    ActivityLauncher.launch(PageType.VSimContactEdit, contactInfo.getEntityActivity(), simIntent);
                }
                break;
            case R.id.center_contact_invet:
                // Every stored number is collected in list order; with a null contact nothing
                // happens.
                ArrayList numbers = new ArrayList();
                if (contactInfo.contact != null) {
                    if ((contactInfo.contact.numbers != null) && (contactInfo.contact.numbers.size() > 0)) {
                        Iterator iterator = contactInfo.contact.numbers.iterator();
                        while (iterator.hasNext()) {
                            PhoneNumber phoneInfo = (PhoneNumber) iterator.next();
                            numbers.add(phoneInfo.number);
                        }
                    }
                    int i = numbers.size();
                    // Two or more numbers open a chooser whose options carry their list index, the
                    // number and the contact name; PhoneChoiceListener handles the pick.
                    if (i > 1) {
                        AddContactDialog dialog = new AddContactDialog(contactInfo.getEntityActivity());
                        dialog.setTitle(ResourceUtils.getString(R.string.dial_menu_list_title));
                        ArrayList options = new ArrayList(numbers.size());
                        for (int j = 0; j < numbers.size(); j++)
                            options.add(new ContactOption(j, (String) numbers.get(j), contactInfo.contact.name));
                        dialog.setItems(options);
                        dialog.setSelectListener(new PhoneChoiceListener(contactInfo));
                        dialog.show();
                    } else if (i == 1) {
                        contactInfo.callPhone((String) numbers.get(0));
                    }
                }
        }
    }

    final ContactInfoView contactInfo;
}
