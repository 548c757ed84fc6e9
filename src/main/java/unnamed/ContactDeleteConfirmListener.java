/*
 * Runs a contact deletion once the user confirms with OK. The ContactGroup comes from the dialog's
 * tag, which ContactMenuListener sets, and CallRecordStore deletes it. Then the MainContact list
 * is redrawn and a success or failure toast is shown.
 */
package unnamed;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainContact;

final class ContactDeleteConfirmListener implements ConfirmCallback {
    final ContactMenuListener menuListener;

    ContactDeleteConfirmListener(ContactMenuListener contactMenuListener) {
        this.menuListener = contactMenuListener;
    }

    @Override
    public final void onConfirm(ResultCode resultCode, ConfirmDialog confirmDialog, Object obj, Object obj2) {
        if (resultCode.equals(ResultCode.ok)) {
            ContactGroup contactGroup = (ContactGroup) confirmDialog.getTag();
            MainContact mainContact = menuListener.contact;
            // The store observer is unregistered only around the delete call, and registerObserver
            // at the end runs whether the delete succeeded or not.
            CallRecordStore.unregisterObserver();
            if (CallRecordStore.getInstance().delete2(contactGroup)) {
                // The hint is refreshed only when the adapter exists; the toast is shown either
                // way.
                if (mainContact.indexAdapter != null) {
                    mainContact.indexAdapter.notifyDataSetChanged();
                    mainContact.updateSearchHint();
                }
                AppUtils2.showToast(mainContact, ResourceUtils.getString(R.string.contact_delete_contact_success));
            } else {
                AppUtils2.showToast(mainContact, ResourceUtils.getString(R.string.contact_delete_contact_error));
            }
            CallRecordStore.registerObserver();
        }
    }
}
