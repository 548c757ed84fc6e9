/*
 * Shows the username clear control only while the field has focus and holds non-blank text; losing
 * focus always hides it.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginNameFocusListener implements View.OnFocusChangeListener {

	final UiLogin activity;

	public LoginNameFocusListener(UiLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Text that is only whitespace counts as empty, so "  " trims to "" and hides the
			// control.
			if (!"".equals(UiLogin.getUsernameEdit(activity).getText().toString().trim())) {
				UiLogin.getUsernameClear(activity).setVisibility(View.VISIBLE);
			} else {
				UiLogin.getUsernameClear(activity).setVisibility(View.GONE);
			}
		} else {
			UiLogin.getUsernameClear(activity).setVisibility(View.GONE);

		}

	}

}
