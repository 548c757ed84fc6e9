/*
 * Handles three buttons of a pay-type entry by view id. The widgetview_paymodel_item_submit id
 * checks the tagged item, and the two chooseimg ids clear the number field or the password field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

public final class PayTypeSubmitListener implements View.OnClickListener {

	final PayTypeSelectList owner;
	final EditText numberInput;
	final EditText pwdInput;

	public PayTypeSubmitListener(PayTypeSelectList owner, EditText numberInput, EditText pwdInput) {
		this.owner = owner;
		this.numberInput = numberInput;
		this.pwdInput = pwdInput;
	}

	@Override
	public final void onClick(View v) {
		PayTypeInput i;
		switch (v.getId()) {
			case R.id.widgetview_paymodel_item_submit: {
				// The Integer tag on this view is the item's index in the owner.
				i = owner.getItem(((Integer) v.getTag()));
				if(i != null) {
					// The number is checked before the code: the first field whose plain length
					// differs from the expected length gets focus, and only when both match is
					// action 1 reported with the item.
					if(i.getPlainNumber().length() != i.getNumberLength(false)) {
						owner.focusInput(numberInput);
					} else if(i.getPlainCode().length() != i.getCodeLength(false)) {
						owner.focusInput(pwdInput);
					} else {
						if(owner.callback != null) {
							owner.callback.onAction(1, i);
						}
					}
				}
				break;
			}
			case R.id.widgetview_paymodel_item_num_input_chooseimg: {
				numberInput.setText("");
				break;
			}
			case R.id.widgetview_paymodel_item_pwd_input_chooseimg: {
				pwdInput.setText("");
				break;
			}
		}
	}

}
