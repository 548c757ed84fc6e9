package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only onTextChanged is used, so the clear button follows the text as it is typed.
 */
final class PhoneTextWatcher implements TextWatcher {

    final BindPhonePage owner;

    PhoneTextWatcher(BindPhonePage bindphonepage) {
        super();
        owner = bindphonepage;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Toggles the clear button by content only; focus is not checked here.
        if(!"".equals(owner.phoneInput.getText().toString().trim()))
            owner.phoneClearButton.setVisibility(0);
        else
            owner.phoneClearButton.setVisibility(8);
    }
}
