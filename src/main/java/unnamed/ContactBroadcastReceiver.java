/*
 * Refreshes a MainContact screen when a contact-action broadcast arrives. The integer extra
 * "nofince" picks the case. With 5007 the index list is redrawn, the search hint is updated and
 * the contact list replaces the loading tip. With 5009 the "model" extra goes to handleAction,
 * with true as the second argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.platform.BRExt;

public final class ContactBroadcastReceiver extends BroadcastReceiver {
    final MainContact contact;

    public ContactBroadcastReceiver(MainContact mainContact) {
        this.contact = mainContact;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the contact action is handled; a broadcast with any other action has no effect.
        if (intent.getAction().equals(BRExt.contactAction)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 5007:
                    int index = intent.getIntExtra("index", -1);
                    MainContact mainContact = contact;
                    // An index of -1 (extra absent) or 0 redraws the adapter; any other index
                    // skips the redraw but still runs the steps below.
                    if (mainContact.indexAdapter != null && (index == -1 || index == 0)) {
                        mainContact.indexAdapter.notifyDataSetChanged();
                    }
                    mainContact.handleAction(2, false);
                    mainContact.updateSearchHint();
                    mainContact.loadTipView.setVisibility(View.GONE);
                    if (mainContact.contactList.getVisibility() != View.VISIBLE) {
                        mainContact.contactList.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 5009:
                    contact.handleAction(intent.getIntExtra("model", 0), true);
                    return;
                default:
                    return;
            }
        }
    }
}
