/*
 * Shows the input's clear button only while the field has focus and holds text. Losing focus
 * always hides it.
 */
package unnamed;

import android.view.View;

final class GetPasswordFocusListener implements View.OnFocusChangeListener {
    final GetPasswordView owner;

    GetPasswordFocusListener(GetPasswordView outer) {
        owner = outer;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The text is trimmed first, so input made only of spaces counts as empty.
            if (!"".equals(owner.inputField.getText().toString().trim())) {
                owner.clearButton.setVisibility(View.VISIBLE);
                return;
            } else {
                owner.clearButton.setVisibility(View.GONE);
            }
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
