/*
 * Text watcher that shows the password clear control after each change when the trimmed field text
 * is non-empty, and hides it otherwise. The before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginPasswordTextWatcher implements TextWatcher {

	final UiLogin activity;

	public LoginPasswordTextWatcher(UiLogin activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence seq, int start, int before, int count) {
		// Reads the whole field through UiLogin instead of seq. Blank input such as three spaces
		// trims to empty and hides the control.
		if (!"".equals(UiLogin.getPwdEdit(activity).getText().toString().trim())) {
			UiLogin.getPwdClear(activity).setVisibility(View.VISIBLE);
		} else {
			UiLogin.getPwdClear(activity).setVisibility(View.GONE);
		}
	}

}
