/*
 * Opens the contact detail page for a tapped row of the MainContact list. When showHeader is set,
 * the header row is skipped to turn the list position into an adapter index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.MainContact;

public final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final MainContact contact;

    public ContactItemClickListener(MainContact mainContact) {
        this.contact = mainContact;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
        int i = position;
        // The first row is the header while it is shown
        if (contact.showHeader) {
            if (position == 0) {
                return;
            }
            // With the header shown, list position 3 maps to adapter contact 2, and position 0
            // opens nothing.
            i = position - 1;
        }
        ContactGroup contactGroup = MainContact.getIndexAdapter(contact).getContact(i);
        // The group's type and id go into the intent for the VShowContact page.
        ActivityLauncher.launch(PageType.VShowContact, contact, IntentBuilder.buildContactIntent(contactGroup.type, Long.valueOf(contactGroup.id)));
    }
}
