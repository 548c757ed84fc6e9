/*
 * Text watcher for the register screen. On each change, it makes the password clear control
 * visible when the username field holds text that is non-blank after trimming, and gone otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterTextWatcher2 implements TextWatcher {

	final UiRegister register;

	public RegisterTextWatcher2(UiRegister v) {
		this.register = v;
	}

	/**
	 * The before and after callbacks are empty. onTextChanged reads the field again instead of
	 * using s.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (!"".equals(UiRegister.getUsernameEdit(this.register).getText()
				.toString().trim())) {
			UiRegister.getPwdClear(this.register).setVisibility(
					View.VISIBLE);
		} else {
			UiRegister.getPwdClear(this.register).setVisibility(View.GONE);
		}
	}

}
