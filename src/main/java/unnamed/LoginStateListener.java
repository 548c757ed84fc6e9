/*
 * Reacts to the login state codes passed to onAction. State 1 runs once per retried flag. If the
 * upgrade check reports a pending update, it re-enables the button and posts message 3 with the
 * update info to the activity handler, at most once because of the busy flag. Otherwise it
 * refreshes the account. States 2, 3 and 4 release VoIP, return to the input page, re-enable login
 * and show a notice dialog describing the failure.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class LoginStateListener implements ActionCallback {

    final UiLogin login;

    public LoginStateListener(UiLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public final void onAction(int state, Object payload) {
        switch (state) {
            case 1: {
                // Once the retried flag is marked, later state-1 reports fall straight through to
                // break.
                if (!UiLogin.isLoginRetried(this.login)) {
                    UiLogin.markLoginRetried(this.login);
                    UpdateInfo updateInfo = ConfigResponseParser.parseUpgrade(null, true);
                    // An m_updateState of zero or less means no update, so the account refresh
                    // below runs instead.
                    if (updateInfo != null && updateInfo.m_updateState > 0) {
                        if (UiLogin.getLoginButton(this.login) != null) {
                            UiLogin.getLoginButton(this.login).setEnabled(true);
                        }
                        // Ask the activity to show the update prompt only once
                        synchronized (this.login.busy) {
                            // busy is set to true right after posting, so repeat calls see it and
                            // skip the post.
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
                // The shared confirm dialog is cancelled before it is reconfigured and shown
                // again.
                this.login.getConfirmDialog().cancel();

                ConfirmDialog dialog = this.login.getConfirmDialog();
                dialog.setTitle(R.string.diao_title_string);
                dialog.setIconType(DialogStyle.NOTICE);
                dialog.setCancelable(true);
                dialog.setButtons(DialogButton.OK, null);
                // A null payload is treated as a timeout. A payload whose text is empty falls back
                // to the generic response message.
                if (payload == null) {
                    dialog.setMessageRes(R.string.http_network_timerout);
                } else {
                    String message = payload.toString();
                    dialog.setMessage(StringUtil.isEmpty(message)
                            ? ResourceUtils.getString(R.string.http_network_response)
                            : payload.toString());
                }

                dialog.show();
                break;
            }
            // Performs the same reset as states 2 and 4, but always shows the timeout message,
            // whatever the payload.
            case 3: {
                VoipManager.release();
                UiLogin.showInputPage(this.login);
                UiLogin.getLoginButton(this.login).setEnabled(true);
                this.login.getConfirmDialog().cancel();

                ConfirmDialog dialog = this.login.getConfirmDialog();
                dialog.setTitle(R.string.diao_title_string);
                dialog.setIconType(DialogStyle.NOTICE);
                dialog.setCancelable(true);
                dialog.setButtons(DialogButton.OK, null);
                dialog.setMessageRes(R.string.http_network_timerout);
                dialog.show();
                break;
            }
        }
    }
}
