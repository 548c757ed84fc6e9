/*
 * While the phone field has focus, shows its clear button when the trimmed text is non-empty and
 * hides it otherwise; losing focus always hides it.
 */
package unnamed;

import android.view.View;

final class PhoneFocusListener implements android.view.View.OnFocusChangeListener {

    final BindPhonePage owner;

    PhoneFocusListener(BindPhonePage page) {
        super();
        owner = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            if(!"".equals(owner.phoneInput.getText().toString().trim()))
                owner.phoneClearButton.setVisibility(View.VISIBLE);
            else
                owner.phoneClearButton.setVisibility(View.GONE);
        } else {
            owner.phoneClearButton.setVisibility(View.GONE);
        }
    }
}
