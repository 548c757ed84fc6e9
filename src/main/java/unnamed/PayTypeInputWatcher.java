/*
 * InputField subclass that binds an edit field to the PayTypeSelectList item at the field's
 * position. refresh redraws the tip view through setCardTip, and each text change is written back
 * into that item.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsafen.voip.widget.layout.PayTypeSelectList;

public final class PayTypeInputWatcher extends InputField {

	final PayTypeSelectList owner;

	public PayTypeInputWatcher(PayTypeSelectList owner, EditText layout, View view) {
		super(layout, view);
		this.owner = owner;
	}

	@Override
	public final void refresh(InputField t) {
		PayTypeSelectList.setCardTip((TextView) t.tipView, owner.getItem(t.position), isPassword);
	}

	@Override
	public final void onTextChanged(InputField t, String text) {
		// isPassword picks the target: false writes cardNumber and true writes expiry.
		if(!isPassword) {
			owner.getItem(t.position).cardNumber = text;
		} else {
			owner.getItem(t.position).expiry = text;
		}
	}

}
