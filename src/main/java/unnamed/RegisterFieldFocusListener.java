/*
 * Focus listener that, when focus arrives, shows the password clear control if the password field
 * holds text that is non-blank after trimming, and hides it otherwise. Losing focus always hides
 * it.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterFieldFocusListener implements View.OnFocusChangeListener {

	final UiRegister register;

	public RegisterFieldFocusListener(UiRegister v) {
		this.register = v;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {

			if (!"".equals(UiRegister.getPwdEdit(this.register)
					.getText().toString().trim())) {
				UiRegister.getPwdClear(this.register).setVisibility(
						View.VISIBLE);
			} else {
				UiRegister.getPwdClear(this.register).setVisibility(
						View.GONE);
			}

		} else {

			UiRegister.getPwdClear(this.register).setVisibility(View.GONE);
		}
	}

}
