package unnamed;

import android.view.View;

/**
 * The clear button shows only while the field has focus and holds non-blank text.
 */
final class PhoneFocusListener implements android.view.View.OnFocusChangeListener {

    final BindPhonePage owner;

    PhoneFocusListener(BindPhonePage bindphonepage) {
        super();
        owner = bindphonepage;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        if(flag) {
            if(!"".equals(owner.phoneInput.getText().toString().trim()))
                owner.phoneClearButton.setVisibility(0);
            else
                owner.phoneClearButton.setVisibility(8);
        } else {
            owner.phoneClearButton.setVisibility(8);
        }
    }
}
