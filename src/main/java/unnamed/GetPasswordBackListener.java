/*
 * Closes the host activity when the password-recovery page's back button is tapped.
 */
package unnamed;

import android.view.View;

final class GetPasswordBackListener implements View.OnClickListener {
    final GetPasswordView owner;

    GetPasswordBackListener(GetPasswordView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        owner.getEntityActivity().finish();
    }
}
