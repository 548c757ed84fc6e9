/*
 * Handles a login result: any payload other than ResultCode.ok, including null, sends the user
 * back to the login input page.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginResultListener2 implements ActionCallback {

    final UiLogin login;

    public LoginResultListener2(UiLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public final void onAction(int kind, Object payload) {
        if (!ResultCode.ok.equals(payload)) {
            UiLogin.showInputPage(this.login);
        }
    }
}
