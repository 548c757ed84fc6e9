/*
 * Applies attested contact-info broadcasts to one ContactInfoView. Once the action and attestation
 * pass, the int extra "nofince" picks the work. Code 5012 reloads only the detail sections whose
 * boolean flags are set, writing fresh lists from the view's dataStore into the view's own fields
 * and list widgets. Codes 5007 and 5011 close the screen or reload the photo, but only when the
 * broadcast names the contact being shown. The receiver keeps no state beyond the view it writes
 * to.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.platform.BRExt;

/**
 * Every branch reads contactId and contactType from the held view when a broadcast arrives, so a
 * change to those fields applies from the next broadcast on.
 */
final class ContactBroadcastReceiver2
        extends BRExt {
    ContactBroadcastReceiver2(ContactInfoView contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.contactInfoAction)) {
            // Broadcasts with the right action that isAttested rejects are dropped with no effect.
            boolean isAttested = isAttested(intent);
            if (isAttested) {
                // A missing code reads as -1, which matches no branch, so the broadcast is
                // ignored.
                int nofince = intent.getIntExtra("nofince", -1);
                if (nofince == 5012) {
                    // reload only the sections flagged as changed
                    if (intent.getBooleanExtra("k_e", false)) {
                        contactInfo.emails = contactInfo.dataStore.getEmailsOf(contactInfo.contactId);
                        if ((contactInfo.emails != null) && (contactInfo.emails.size() > 0)) {
                            // Only the email section toggles its own row here; the other sections
                            // rely on updateSectionVisibility below.
                            contactInfo.emailLine.setVisibility(View.VISIBLE);
                        } else {
                            contactInfo.emailLine.setVisibility(View.GONE);
                        }
                        contactInfo.emailList.setContactItems(contactInfo.emails, 2);
                    }
                    if (intent.getBooleanExtra("k_i", false)) {
                        contactInfo.ims = contactInfo.dataStore.getImsOf(contactInfo.contactId);
                        contactInfo.imList.setContactItems(contactInfo.ims, 3);
                    }
                    if (intent.getBooleanExtra("k_a", false)) {
                        contactInfo.addresses = contactInfo.dataStore.getAddressesOf(contactInfo.contactId);
                        contactInfo.addressList.setContactItems(contactInfo.addresses, 4);
                    }
                    if (intent.getBooleanExtra("k_o", false)) {
                        contactInfo.orgs = contactInfo.dataStore.getOrganizationsOf(contactInfo.contactId);
                        contactInfo.orgList.setContactItems(contactInfo.orgs, 5);
                    }
                    if (intent.getBooleanExtra("k_n", false)) {
                        contactInfo.nicknames = contactInfo.dataStore.getNicknamesOf(contactInfo.contactId);
                        contactInfo.nicknameList.setContactItems(contactInfo.nicknames, 6);
                    }
                    if (intent.getBooleanExtra("k_b", false)) {
                        contactInfo.birthdays = contactInfo.dataStore.getDatesOf(contactInfo.contactId);
                        contactInfo.birthdayList.setContactItems(contactInfo.birthdays, 7);
                    }
                    // Runs on every 5012 broadcast, even when no section flag was set.
                    contactInfo.updateSectionVisibility();
                } else if (nofince == 5007) {
                    long longExtra = intent.getLongExtra("uid", 0L);
                    int intExtra = intent.getIntExtra("model", 0);
                    // uid defaults to 0 and must be positive, so a broadcast without one never
                    // matches. Id and type must both match: uid 42 with model 1 closes only a view
                    // showing contact 42 of type 1.
                    if ((longExtra > 0L) && (longExtra == contactInfo.contactId) && (intExtra == contactInfo.contactType))
                        contactInfo.getEntityActivity().finish();
                } else if (nofince == 5011) {
                    long longExtra = intent.getLongExtra("uid", 0L);
                    int intExtra = intent.getIntExtra("model", 0);
                    // Uses the same match rule as 5007 before the photo for that id is reloaded.
                    if ((longExtra > 0L) && (longExtra == contactInfo.contactId) && (intExtra == contactInfo.contactType))
                        ContactInfoView.showPhoto(contactInfo, longExtra);
                }
            }
        }
    }

    final ContactInfoView contactInfo;
}
