/*
 * Dispatches clicks on the call-log page by view id: the back button closes the activity, the
 * title icon opens an options menu, and the invite text opens the phone-number menu.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

import java.util.ArrayList;

final class CallLogClickListener2 implements View.OnClickListener {
    final CallLogView owner;

    CallLogClickListener2(CallLogView view) {
        owner = view;
    }

    @Override
    public final void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.view_title_back_button:
                owner.getEntityActivity().finish();
                break;
            case R.id.view_title_button_ico:
                CallLogView i = owner;
                CallLogMenuListener l = new CallLogMenuListener(i);
                AddContactDialog dialog = new AddContactDialog(i.getEntityActivity());
                // Option ids 1 and 2 are the indices CallLogMenuListener checks; saving as a
                // contact is offered only when no contact uid is known, so for a known contact
                // deletion is the only choice.
                ArrayList options = new ArrayList();
                if (StringUtil.isEmpty(i.contactUid))
                    options.add(new ContactOption(1,
                            ResourceUtils.getString(R.string.contact_add_save)));
                options.add(new ContactOption(2,
                        ResourceUtils.getString(R.string.call_dial_delete_layout_text)));
                dialog.setItemsWithCancel(options, true);
                dialog.setSelectListener(l);
                dialog.show();
                break;
            case R.id.center_contact_invet:
                owner.showPhoneMenu();
                break;
        }
    }
}
