/*
 * Starts the delete flow on a long press of a contact row. The same header offset as a tap finds
 * the ContactGroup, and a one-option menu dialog tagged with that group is shown.
 * ContactMenuListener then handles the choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainContact;

import java.util.ArrayList;

public final class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainContact contact;

    public ContactItemLongClickListener(MainContact mainContact) {
        this.contact = mainContact;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        int i = position;
        if (contact.showHeader) {
            if (position == 0) {
                // Returning true, even for the header, consumes the long press, so no regular item
                // click follows it.
                return true;
            }
            i = position - 1;
        }
        MainContact mainContact = contact;
        ContactGroup item = mainContact.indexAdapter.getContact(i);
        ArrayList arrayList = new ArrayList(1);
        // Option id 0 is the one ContactMenuListener turns into the delete confirmation; its label
        // embeds the contact's name.
        arrayList.add(new ContactOption(0, ResourceUtils.formatString(R.string.contact_lookcon_delete_tip, new Object[]{item.name})));
        AddContactDialog tag = new AddContactDialog(mainContact);
        // The tag carries the group to the menu listener, which reads it back with getTag.
        tag.setTag(item);
        tag.setItemsWithCancel(arrayList, true);
        tag.setTitle(R.string.diao_title_string);
        tag.setSelectListener(new ContactMenuListener(mainContact));
        tag.show();
        return true;
    }
}
