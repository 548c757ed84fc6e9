/*
 * Keeps the username clear control in step with the username field: on each text change the
 * control is shown when the field holds non-blank text and hidden otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterTextWatcher implements TextWatcher {

    final UiRegister register;

    public RegisterTextWatcher(UiRegister registerActivity) {
        this.register = registerActivity;

    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads and trims the field itself rather than the s argument, so input of only spaces,
        // such as "   ", counts as empty; GONE also drops the control from the layout.
        if (!"".equals(UiRegister.getUsernameEdit(this.register).getText().toString().trim())) {
            UiRegister.getUsernameClear(this.register).setVisibility(View.VISIBLE);
        } else {
            UiRegister.getUsernameClear(this.register).setVisibility(View.GONE);
        }
    }
}
