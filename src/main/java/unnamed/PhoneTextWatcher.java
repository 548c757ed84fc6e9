/*
 * Keeps the clear button in step with the phone field as its text changes: visible when the
 * trimmed text is non-empty, gone otherwise. The before and after hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneTextWatcher implements TextWatcher {

    final BindPhonePage owner;

    PhoneTextWatcher(BindPhonePage page) {
        super();
        owner = page;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s, and runs whatever the focus, so setText calls from the
        // clear button and the prefill also pass through here.
        if(!"".equals(owner.phoneInput.getText().toString().trim()))
            owner.phoneClearButton.setVisibility(View.VISIBLE);
        else
            owner.phoneClearButton.setVisibility(View.GONE);
    }
}
