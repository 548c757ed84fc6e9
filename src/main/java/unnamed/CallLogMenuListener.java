/*
 * Handles the choice from the call-log options menu: index 1 opens the add-contact dialog for the
 * page's number, index 2 asks for confirmation before DeleteCallLogListener deletes the records,
 * and other indices do nothing.
 */
package unnamed;

import com.pelvibex.call.R;

final class CallLogMenuListener implements OnItemSelectListener {
    final CallLogView owner;

    CallLogMenuListener(CallLogView view) {
        owner = view;
    }

    @Override
    public final void onItemSelected(int index, AddContactDialog dialog) {
        if (index == 1) {
            AppUtils2.showAddContactDialog(owner.getEntityActivity(), owner.phoneNumber);
        } else if (index == 2) {
            ConfirmDialog confirm = new ConfirmDialog(owner.getEntityActivity());
            confirm.setMessage(ResourceUtils.getString(R.string.dial_delete_oldcall));
            confirm.setButtons(DialogButton.OK_CANCEL, new DeleteCallLogListener(this));
            confirm.show();
        }
    }
}
