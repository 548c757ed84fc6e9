/*
 * Clears one of PwdChangeView's two password fields, depending on which clear button was clicked:
 * clear2 empties the confirm field and clear1 the first field; other views are ignored.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class PwdClearClickListener implements View.OnClickListener {

    final PwdChangeView owner;

    PwdClearClickListener(PwdChangeView pwdchangeview) {
        super();
        owner = pwdchangeview;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_update_pwd_clear2:
                owner.confirmPwdInput.setText("");
                break;
            case R.id.user_update_pwd_clear1:
                owner.pwdInput.setText("");
                break;
            default:
                break;
        }
    }
}
