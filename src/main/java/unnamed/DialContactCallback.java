/*
 * Handles actions on contact items shown in MainDial. Action 0 redraws the list and 2 and 4 open
 * the contact page. Action 1 puts the contact's number into the input, and 3 dials it with the
 * contact's display name.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialContactCallback implements ActionCallback {
    final MainDial dial;

    public DialContactCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int i, Object obj) {
        if (i == 0) {
            dial.updateListView();
        } else if (i == 2 || i == 4) {
            ContactItem contactItem = (ContactItem) obj;
            // The page opens only while the store still has a record for the id, so an item whose
            // record is gone does nothing.
            if (CallRecordStore.getInstance().findByRecordId(contactItem.id) != null) {
                Intent intent = IntentBuilder.buildContactIntent(contactItem.type, Long.valueOf(contactItem.id));
                ActivityLauncher.launch(PageType.VShowContact, dial, intent);
            }
        } else if (i == 1) {
            ContactItem contactItem2 = (ContactItem) obj;
            // Null items are skipped for actions 1 and 3; any action value not listed has no
            // effect.
            if (contactItem2 != null) {
                MainDial.dialPlainInput(dial, contactItem2.number);
            }
        } else if (i == 3) {
            ContactItem contactItem3 = (ContactItem) obj;
            if (contactItem3 != null) {
                DialUtils.dial2(dial, contactItem3.number, contactItem3.getDisplayName());
            }
        }
    }
}
