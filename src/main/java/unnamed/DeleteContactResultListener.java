/*
 * Handles the answer to the delete-contact confirmation. On ok it removes the shown contact
 * through CallRecordStore, announces the removal, closes the screen and shows a toast; any other
 * result does nothing.
 */
package unnamed;

import android.content.Intent;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

final class DeleteContactResultListener
        implements ConfirmCallback {
    DeleteContactResultListener(ContactInfoView cView) {
        contactInfo = cView;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog confirm, Object data, Object extra) {
        if (ResultCode.ok.equals(result)) {
            // The store observer is detached only around delete2 and is reattached before the
            // outcome is checked, whether or not the delete worked.
            CallRecordStore.unregisterObserver();
            CallRecordStore store = CallRecordStore.getInstance();
            ContactGroup contact = contactInfo.contact;
            boolean deleted = store.delete2(contact);
            CallRecordStore.registerObserver();
            if (deleted) {
                Intent intent = new Intent(BRExt.contactAction);
                // Code 5007 with index -1 is sent attested on contactAction for other listeners.
                // The screen closes before the success toast.
                intent.putExtra("nofince", 5007);
                intent.putExtra("index", -1);
                BRExt.sendAttested(AppContext.context, intent);
                contactInfo.getEntityActivity().finish();
                AppUtils2.showToast(AppContext.context, ResourceUtils.getString(R.string.contact_delete_contact_success));
            } else {
                AppUtils2.showToast(AppContext.context, ResourceUtils.getString(R.string.contact_delete_contact_error));
            }
        }
    }

    final ContactInfoView contactInfo;
}
