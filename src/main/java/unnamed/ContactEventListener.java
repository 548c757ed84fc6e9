/*
 * Holds the contact screen as an action callback, but onAction ignores both type and data.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public final class ContactEventListener implements ActionCallback {
    final MainContact contact;

    public ContactEventListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onAction(int type, Object data) {
    }
}
