/*
 * Text watcher that shows the username clear control after each change when the trimmed field text
 * is non-empty, and hides it otherwise. The before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginNameTextWatcher implements TextWatcher {

	final UiLogin activity;

	public LoginNameTextWatcher(UiLogin activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the whole field through UiLogin instead of the changed sequence. Blank input such
		// as three spaces trims to empty and hides the control.
		if (!"".equals(UiLogin.getUsernameEdit(activity).getText().toString().trim())) {

			UiLogin.getUsernameClear(activity).setVisibility(View.VISIBLE);
		} else {

			UiLogin.getUsernameClear(activity).setVisibility(View.GONE);

		}
		
	}

}
