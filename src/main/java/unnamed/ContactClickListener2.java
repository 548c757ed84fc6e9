/*
 * Handles taps on the contact screen's title and header buttons by the clicked view's id. It opens
 * settings, contact sync, or the contact editor, and ignores any other view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainSetting;

/**
 * @class main contact click listener
 */
final public class ContactClickListener2 implements View.OnClickListener {
    final MainContact contact;

    public ContactClickListener2(final MainContact target) {
        this.contact = target;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_button_ico: {
                //setting
                AppUtils2.openActivity(contact, MainSetting.class);
                break;
            }
            case R.id.left_contact_sync: {
                //contact synch
                ActivityLauncher.launch(PageType.VContactSyn, contact, null);
                break;
            }
            case R.id.right_contact_add: {
                //add contact
                Intent intent = IntentBuilder.buildContactIntentIndexed(0, 0L, null,
                        2, 0);
                // The editor page is launched with the intent built just above; the sync page
                // above gets a null intent instead.
                ActivityLauncher.launch(PageType.VContactEdit, contact, intent);
                break;
            }
        }

    }

}
