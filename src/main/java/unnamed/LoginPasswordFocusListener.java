/*
 * Shows the password clear control only while the field has focus and holds non-blank text; losing
 * focus always hides it.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginPasswordFocusListener implements View.OnFocusChangeListener {

	final UiLogin activity;

	public LoginPasswordFocusListener(UiLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Text that is only whitespace counts as empty, so "  " trims to "" and hides the
			// control.
			if (!"".equals(UiLogin.getPwdEdit(activity).getText().toString().trim())) {
				UiLogin.getPwdClear(activity).setVisibility(View.VISIBLE);
			} else {
				UiLogin.getPwdClear(activity).setVisibility(View.GONE);
			}
		} else {
			UiLogin.getPwdClear(activity).setVisibility(View.GONE);

		}
	}

}
