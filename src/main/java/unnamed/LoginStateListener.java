package unnamed;

import android.os.Message;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiLogin;

/**
 * State 1 runs the post-login checks once; states 2, 3 and 4 reset the screen and show a notice
 * dialog.
 */
public final class LoginStateListener implements ActionCallback {

    final UiLogin login;

    public LoginStateListener(UiLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public final void onAction(int state, Object payload) {
        switch (state) {
            case 1: {
                // Only the first state-1 callback does anything. LoginTask sets the same flag, so
                // state 1 is a no-op once it has run.
                if (!UiLogin.isLoginRetried(this.login)) {
                    UiLogin.markLoginRetried(this.login);
                    UpdateInfo updateInfo = ConfigResponseParser.parseUpgrade(null, true);
                    // A pending update takes priority: the account refresh is skipped and the
                    // activity's handler gets message 3 carrying the update info.
                    if (updateInfo != null && updateInfo.m_updateState > 0) {
                        if (UiLogin.getLoginButton(this.login) != null) {
                            UiLogin.getLoginButton(this.login).setEnabled(true);
                        }
                        // Ask the activity to show the update prompt only once
                        synchronized (this.login.busy) {
                            if (!this.login.busy) {
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = updateInfo;
                                this.login.handler.sendMessage(msg);
                                this.login.busy = true;
                            }
                        }

                        return;
                    }
                    this.login.refreshAccount();
                }
                break;
            }
            case 2:
            case 4: {
                VoipManager.release();
                UiLogin.showInputPage(this.login);
                UiLogin.getLoginButton(this.login).setEnabled(true);
                // Whatever the shared dialog is showing is dismissed before it is reused for this
                // error.
                this.login.getConfirmDialog().cancel();

                ConfirmDialog dialog1 = this.login.getConfirmDialog();
                dialog1.setTitle(R.string.diao_title_string);
                dialog1.setIconType(DialogStyle.NOTICE);
                dialog1.setCancelable(true);
                dialog1.setButtons(DialogButton.OK, null);
                // A null payload is shown as a timeout. A payload with empty text falls back to
                // the generic response message.
                if (payload == null) {
                    dialog1.setMessageRes(R.string.http_network_timerout);
                } else {
                    String str = payload.toString();
                    dialog1.setMessage(StringUtil.isEmpty(str)
                            ? ResourceUtils.getString2(R.string.http_network_response)
                            : payload.toString());
                }

                dialog1.show();
                break;
            }
            case 3: {
                // Same reset as states 2 and 4, but always with the timeout message; the payload
                // is ignored.
                VoipManager.release();
                UiLogin.showInputPage(this.login);
                UiLogin.getLoginButton(this.login).setEnabled(true);
                this.login.getConfirmDialog().cancel();

                ConfirmDialog dialog2 = this.login.getConfirmDialog();
                dialog2.setTitle(R.string.diao_title_string);
                dialog2.setIconType(DialogStyle.NOTICE);
                dialog2.setCancelable(true);
                dialog2.setButtons(DialogButton.OK, null);
                dialog2.setMessageRes(R.string.http_network_timerout);
                dialog2.show();
                break;
            }
        }
    }
}
