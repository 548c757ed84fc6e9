/*
 * Runs the action picked in the speed-dial slot menu: choosing a contact through a picker page,
 * typing a number and name by hand, or clearing the slot. It first records the slot in
 * FastCallView.selectedNumber so the picker's result can be matched back to it. Changes reach the
 * grid through the view's handler or the result listener.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelvibex.call.R;

final class FastCallMenuListener implements OnItemSelectListener {
    final FastCallItemClickListener owner;

    FastCallMenuListener(FastCallItemClickListener fastCallItemClickListener) {
        this.owner = fastCallItemClickListener;
    }

    @Override
    public final void onItemSelected(int position, AddContactDialog dialog) {
        CallerInfo info;
        if (dialog.getTag() != null) {
            info = (CallerInfo) dialog.getTag();
            if (info != null) {
                // This must happen before the picker opens, because ContactResultListener2 reads
                // this field, not the tag, when the result arrives.
                owner.owner.selectedNumber = info.m_number;
                switch (position) {
                    // The case values are the numbers given to the menu options in
                    // FastCallItemClickListener: 1 picks a contact, 2 types one in, 3 clears the
                    // slot.
                    case 1: {
                        PageType pageType = PageType.VSelectPhonelist;
                        String phone = info.m_phoneNumber;
                        Intent intent = new Intent();
                        intent.putExtra("type", 2);
                        if (!StringUtil.isEmpty(phone)) {
                            intent.putExtra("phone", phone);
                        }
                        intent.putExtra("money", false);
                        // The request code 1111 is the action that ContactResultListener2 checks
                        // before it saves the picked contact.
                        ActivityLauncher.launchForResult(pageType, intent, owner.owner.getEntityActivity(), 1111);
                        break;
                    }
                    case 2: {
                        final FastCallView currentPage = owner.owner;
                        ConfirmDialog inputDialog = new ConfirmDialog(currentPage.getEntityActivity());
                        inputDialog.setTitle(R.string.ui_view_fash_call_select_menu_num_tip);
                        inputDialog.setMessage(ResourceUtils.getString(R.string.show_dialog_contact_delete));
                        View view = LayoutInflater.from(currentPage.getEntityActivity()).inflate(R.layout.ui_view_fashcall_input, null);
                        EditText input_num = (EditText) view.findViewById(R.id.ui_view_fash_call_dialog_num);
                        EditText input_name = (EditText) view.findViewById(R.id.ui_view_fash_call_dialog_name);
                        // The number class brings up a numeric keyboard.
                        input_num.setInputType(InputType.TYPE_CLASS_NUMBER);
                        if (info != null) {
                            if (!StringUtil.isEmpty(info.m_showName)) {
                                input_name.setText(info.m_showName);
                            }
                            if (!StringUtil.isEmpty(info.m_phoneNumber)) {
                                input_num.setText(info.m_phoneNumber);
                            }
                        }
                        // The tag carries the slot to NumberInputDialogListener, which writes the
                        // typed values into this same CallerInfo.
                        inputDialog.setTag(info);
                        inputDialog.setContentView(view);
                        // NumberInputDialogListener cancels the dialog itself, and only once the
                        // number passes its checks, so an empty or too-short entry leaves the
                        // dialog open.
                        inputDialog.dismissOnClick = false;
                        inputDialog.setButtons(DialogButton.OK_CANCEL, new NumberInputDialogListener(currentPage, input_num, input_name));
                        inputDialog.show();
                        ResourceUtils.showKeyboardDelayed(currentPage.getActivity(), input_num);
                        break;
                    }
                    case 3: {
                        // The saved config is cleared first, and the what-1 message then empties
                        // the grid cell through FastCallHandler.
                        DialUtils.saveFastDialConfig(null, info.m_number);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = info;
                        owner.owner.handler.sendMessage(msg);
                        break;
                    }
                }
            }
        }
        // The menu closes after every choice, and also when no tag is set.
        dialog.cancel();
    }
}
