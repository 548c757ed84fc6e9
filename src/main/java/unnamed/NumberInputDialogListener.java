/*
 * Checks the number and name typed into the speed-dial input dialog. On OK it saves them to the
 * slot carried in the dialog tag, then tells FastCallView's handler to refresh that cell.
 */
package unnamed;

import android.os.Message;
import android.widget.EditText;

import com.pelvibex.call.R;

final class NumberInputDialogListener implements ConfirmCallback {
    final FastCallView owner;
    final EditText numberInput;
    final EditText nameInput;

    NumberInputDialogListener(FastCallView fastCallView, EditText input_num,
                              EditText input_name) {
        this.owner = fastCallView;
        this.numberInput = input_num;
        this.nameInput = input_name;
    }

    @Override
    public final void onConfirm(ResultCode resultCode, ConfirmDialog confirmDialog, Object object, Object object2) {
        if (confirmDialog.getTag() != null) {
            CallerInfo tag = (CallerInfo) confirmDialog.getTag();
            // Any result other than ok does nothing here.
            if (resultCode.equals(ResultCode.ok)) {
                String number = this.numberInput.getText().toString();
                String name = this.nameInput.getText().toString();
                if (StringUtil.isEmpty(number)) {
                    owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setTextRes(R.string.ui_view_fash_call_input_empty).show(1);
                } else if (number.length() < 3) {
                    this.owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setTextRes(R.string.ui_view_fash_call_input_error).show(1);
                } else {
                    tag.m_phoneNumber = number;
                    // The name may be empty, since only the number is checked.
                    tag.m_showName = name;
                    if (DialUtils.saveFastDialConfig(tag, tag.m_number)) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = tag;
                        this.owner.handler.sendMessage(message);
                    }
                    // The dialog closes even when the save fails, but then no refresh message is
                    // sent.
                    confirmDialog.cancel();
                }
            }
        }
    }
}
