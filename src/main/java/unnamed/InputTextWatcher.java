/*
 * Turns typed text into DialNumber entries for SelectInputContainer. A typed newline or space, or
 * an 11-character mobile number, reports action 1 with the trimmed number and clears the field.
 * Any other change reports action 3 with the current text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class InputTextWatcher implements TextWatcher {

	final SelectInputContainer owner;

	public InputTextWatcher(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only insertions count: before is 0, count is positive, and start points at the first
		// inserted character.
		if(before <= 0 && count > 0) {
			char c = s.charAt(start);
			if(c == '\n' || c == ' ') {
				// A lone separator of length 1 is cleared without reporting a number.
				if(s.length() > 1) {
					DialNumber n  = new DialNumber(s.toString().trim());
					if(owner.callback != null) {
						owner.callback.onAction(1, n);
					}
				}
				owner.inputField.setText("");
				return;
			} else if(s.length() == 11 && PhoneNumbers.isMobileNumber(s.toString())) {
				DialNumber n  = new DialNumber(s.toString().trim());
				owner.inputField.setText("");
				if(owner.callback != null) {
					owner.callback.onAction(1, n);
				}
				return;
			}
		}
		if(owner.callback != null) {
			owner.callback.onAction(3, s);
		}
	}

}
