/*
 * Routes every click on the login screen to an action on the owning UiLogin: going back to the
 * main tab, opening registration, the reading pages, clearing the input fields, password recovery
 * and help. The login button runs a chain of checks (agreement box ticked, username present and
 * exactly 11 characters, password at least 6). Each failed check shows its message and stops. Only
 * when all pass does it lock the button, show loading and call connect(), or offer a retry dialog
 * when offline.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiRegister;

public final class LoginClickListener implements View.OnClickListener {

    final UiLogin login;

    public LoginClickListener(UiLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_back_button: {
                // Returns to the main screen on whichever tab MainTab reports as current.
                MainTab.show(this.login, MainTab.currentTab());
                break;
            }

            case R.id.view_title_go_button: {
                AppUtils2.openActivity(this.login, UiRegister.class);
                break;
            }

            case R.id.reg_read_link: {
                // The two reading links differ only in the number passed to buildNoFinceIntent, 5
                // or 9, which selects the page opened.
                ActivityLauncher.launch(PageType.VReadData, this.login, IntentBuilder.buildNoFinceIntent(5));
                break;
            }

            case R.id.reg_read_link2: {
                ActivityLauncher.launch(PageType.VReadData, this.login, IntentBuilder.buildNoFinceIntent(9));
                break;
            }

            case R.id.view_user_login_username_delete: {
                // Empties the field and hides its own clear button. The password case below
                // mirrors this.
                UiLogin.getUsernameEdit(this.login).setText("");
                UiLogin.getUsernameClear(this.login).setVisibility(View.GONE);
                break;
            }

            case R.id.view_user_login_pwd_delete: {
                UiLogin.getPwdEdit(this.login).setText("");
                UiLogin.getPwdClear(this.login).setVisibility(View.GONE);
                break;
            }

            case R.id.view_user_login_goto_login: {
                if (!UiLogin.getAgreeCheckBox(this.login).isChecked()) {
                    // Nothing else runs until the agreement box is ticked. The notice stays for
                    // 2000 ms.
                    this.login.getTimerDialog(false).setTextRes(R.string.reg_read_server_check).show(2000L);
                    return;
                }

                // Hides the soft keyboard from whichever view has focus, if any, before
                // validating.
                InputMethodManager inputMethodManager = (InputMethodManager) this.login
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusView1 = this.login.getCurrentFocus();
                if (focusView1 != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusView1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // The typed values are stored on the activity first, so the checks below read the
                // stored values rather than the fields.
                UiLogin.setLastUsername(this.login, UiLogin.getUsernameEdit(this.login).getText().toString());
                UiLogin.setLastPassword(this.login, UiLogin.getPwdEdit(this.login).getText().toString());

                if (UiLogin.getLastUsername(this.login) == null || UiLogin.getLastUsername(this.login).equals("")) {
                    AppUtils2.showToast(this.login, ResourceUtils.getString(R.string.user_login_username_error));
                    return;
                }

                // Any username that is not exactly 11 characters gets the same message as an empty
                // one. For example, a 10-digit entry stops here.
                if (UiLogin.getLastUsername(this.login).length() != 11) {
                    AppUtils2.showToast(this.login, ResourceUtils.getString(R.string.user_login_username_error));
                    return;
                }

                // A 5-character password stops here, and 6 or more passes.
                if (UiLogin.getLastPassword(this.login).length() < 6) {
                    AppUtils2.showToast(this.login, ResourceUtils.getString(R.string.user_login_pwd_error));
                    return;
                }

                if (NetworkState.isNetworkAvailable()) {
                    // Disabling the button keeps a second tap from starting another connect while
                    // one is pending.
                    UiLogin.getLoginButton(this.login).setEnabled(false);
                    UiLogin.showLoading(this.login);
                    this.login.connect();
                } else {
                    UiLogin.showRetryDialog(this.login);
                }

                break;
            }

            case R.id.view_user_login_lock_image:
            case R.id.view_user_login_lock_text: {
                ActivityLauncher.launch(PageType.VGetPwd, this.login, null);
                break;
            }

            case R.id.view_user_login_help: {
                if (!NetworkState.isNetworkAvailable()) {
                    // Without a network the help page is not opened, and the settings dialog is
                    // shown instead.
                    AppUtils2.showSettingsDialog(this.login, null, 0);
                    return;
                }
                Intent intent = IntentBuilder.buildNoFinceIntent(1);
                ActivityLauncher.launch(PageType.VReadData, this.login, intent);
                break;
            }
        }
    }
}
