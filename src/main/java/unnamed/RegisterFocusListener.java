/*
 * Focus listener that, when focus arrives, shows the username clear control if the username field
 * holds text that is non-blank after trimming, and hides it otherwise. Losing focus always hides
 * it.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterFocusListener implements View.OnFocusChangeListener {

	final UiRegister register;

	public RegisterFocusListener(UiRegister v) {
		this.register = v;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!"".equals(UiRegister.getUsernameEdit(this.register)
					.getText().toString().trim())) {
				UiRegister.getUsernameClear(this.register).setVisibility(
						View.VISIBLE);
			} else {
				UiRegister.getUsernameClear(this.register).setVisibility(
						View.GONE);
			}
		} else {
			UiRegister.getUsernameClear(this.register).setVisibility(View.GONE);
		}
	}
}
