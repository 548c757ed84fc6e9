/*
 * Empties the phone input on the password-recovery page and hides the clear button that was
 * tapped.
 */
package unnamed;

import android.view.View;

final class GetPasswordClearListener implements View.OnClickListener {
    final GetPasswordView owner;

    GetPasswordClearListener(GetPasswordView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        owner.inputField.setText("");
        owner.clearButton.setVisibility(View.GONE);
    }
}
