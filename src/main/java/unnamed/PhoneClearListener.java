/*
 * Empties both the stored phone and the phone field, then hides the clear button itself.
 */
package unnamed;

import android.view.View;

final class PhoneClearListener implements View.OnClickListener {

    final BindPhonePage owner;

    PhoneClearListener(BindPhonePage page) {
        super();
        owner = page;
    }

    @Override
    public final void onClick(View view) {
        owner.phone = "";
        owner.phoneInput.setText("");
        owner.phoneClearButton.setVisibility(View.GONE);
    }
}
