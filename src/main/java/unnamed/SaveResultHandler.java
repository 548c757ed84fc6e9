/*
 * Reacts to save results for EditContactPage. Message 0 dismisses any progress dialog, re-enables
 * the save button and shows a failure text for two seconds. Message 2 dismisses the progress
 * dialog and finishes the activity. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelvibex.call.R;

final class SaveResultHandler extends Handler {
    final EditContactPage owner;

    SaveResultHandler(EditContactPage outer) {
        owner = outer;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                // Re-enabling the button lets the user retry after a failed save.
                owner.saveButton.setEnabled(true);
                owner.getEntityActivity()
                        .getTimerDialog(Boolean.valueOf(false))
                        .setText(ResourceUtils.getString(R.string.contact_edit_save_defaile))
                        .show(2000L);
                break;
            case 2:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                owner.getEntityActivity().finish();
                break;
        }
    }
}
