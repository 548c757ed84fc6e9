package unnamed;

import android.os.SystemClock;

import com.evsafen.voip.appUi.activity.UiLogin;

/**
 * Runs the VoIP login off the UI thread with the username and password the login screen stored.
 */
public final class LoginThread extends Thread {

    final UiLogin login;

    public LoginThread(UiLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public final void run() {
        // No saved account yet: give the login screen a moment before logging in
        if (this.login.savedUser == null) {
            SystemClock.sleep(2500L);
        }

        VoipManager.getInstance().login(UiLogin.getLastUsername(this.login), UiLogin.getLastPassword(this.login), false);
    }
}
