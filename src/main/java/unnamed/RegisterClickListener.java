/*
 * Handles clicks on the registration screen and writes the results into the fields of UiRegister.
 * Getting a code checks the network, a running countdown and the phone number. It then decrements
 * countdown, marks the code button as disabled, shows a tips dialog, tags the button with the
 * number and starts a TaskRunner that reports to codeCallback. Registering validates the code,
 * username and password in that order, stopping at the first failure with a brief notice and focus
 * on that field. It then locks the button, shows a non-cancelable progress dialog and starts a
 * TaskRunner reporting to submitCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiRegister;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class RegisterClickListener implements View.OnClickListener {

    final UiRegister register;

    public RegisterClickListener(UiRegister registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_go_button: {
                this.register.finish();
            }
            case R.id.view_title_back_button: {
                this.register.finish();
                break;
            }
            case R.id.reg_read_link: {
                ActivityLauncher.launch(PageType.VReadData, this.register, IntentBuilder.buildNoFinceIntent(5));
                break;
            }
            case R.id.reg_read_link2: {
                ActivityLauncher.launch(PageType.VReadData, this.register, IntentBuilder.buildNoFinceIntent(9));
                break;
            }
            case R.id.view_user_reg_select_courny: {
                Intent intent = new Intent();
                intent.setClass(this.register, CounrySelect.class);
                // Request code 10 identifies the country selection result when it comes back to
                // the activity.
                this.register.startActivityForResult(intent, 10);
                break;
            }
            case R.id.view_user_reg_username_clear: {
                // The stored username is cleared before the field is set from it, so the field and
                // the stored value both end up empty.
                UiRegister.setUsername(this.register, "");
                UiRegister.getUsernameEdit(this.register).setText(UiRegister.getUsername(this.register));
                UiRegister.getUsernameClear(this.register).setVisibility(View.GONE);

                break;
            }
            case R.id.user_bind_phone_get: {
                if (!NetworkState.isNetworkAvailable()) {
                    AppUtils2.showSettingsDialog(this.register, null, 0);
                    break;
                }
                // A resend countdown is still running
                if (this.register.countdown > 0 && this.register.countdown < 61) {
                    break;
                }
                this.register.phoneNumber = this.register.usernameEdit.getText().toString().trim();
                if (this.register.phoneNumber.length() != 11 && !PhoneNumbers.isMobileNumber(this.register.phoneNumber)) {
                    this.register.phoneNumber = "";
                    this.register.getTimerDialog(false).setTextRes(R.string.setting_user_manager_bind_phone_val_tip_0).show(2000L);
                    this.register.usernameEdit.requestFocus();
                    ResourceUtils.hideKeyboard(this.register, this.register.usernameEdit);
                    break;
                }
                // RegisterCodeListener counts down from this decremented value, one tick per
                // second.
                this.register.countdown--;
                this.register.getCodeButton.setBackgroundResource(R.drawable.square_no_enabled);
                this.register.presenter = this.register.getTipsDialog();
                this.register.presenter.setTitle(R.string.setting_user_manager_bind_phone_val_tip_3);
                this.register.presenter.setCancelable(true);
                this.register.presenter.show();
                // The tag carries the number to RegisterCodeListener, which reads it back with
                // getTag().
                this.register.getCodeButton.setTag(this.register.phoneNumber);
                TaskRunner taskRunner = new TaskRunner();
                taskRunner.setCallback(this.register.codeCallback);
                taskRunner.start();
                break;
            }
            case R.id.view_user_reg_pwd_clear: {
                UiRegister.setPassword(this.register, "");
                UiRegister.getPwdEdit(this.register).setText(UiRegister.getPassword(this.register));
                UiRegister.getPwdClear(this.register).setVisibility(View.GONE);
                break;
            }
            case R.id.view_user_reg_button_reg: {
                // Hides the soft keyboard from the focused view, if any, before validating.
                InputMethodManager inputMethodManager = (InputMethodManager) this.register
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusView = this.register.getCurrentFocus();
                if (focusView != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Checks run in this order: code, username, password length, password rule,
                // network. Each failure returns before the button is disabled, so the user can
                // correct the input and tap again.
                UiRegister.setCode(this.register, UiRegister.getCodeEdit(this.register).getText().toString().trim());
                if (StringUtil.isEmpty(UiRegister.getCode(this.register))) {
                    this.register.getTimerDialog(false).setTextRes(R.string.setting_user_manager_bind_phone_val_tip_1).show(2000L);
                    UiRegister.getCodeEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getCodeEdit(this.register));
                    return;
                }

                UiRegister.setUsername(this.register, UiRegister.getUsernameEdit(this.register).getText().toString().trim());
                if (UiRegister.getUsername(this.register).length() != 11 && !PhoneNumbers.isMobileNumber(UiRegister.getUsername(this.register))) {
                    this.register.getTimerDialog(false).setTextRes(R.string.setting_user_manager_bind_phone_val_tip_0).show(2000L);
                    UiRegister.getUsernameEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getUsernameEdit(this.register));
                    return;
                }

                UiRegister.setPassword(this.register, UiRegister.getPwdEdit(this.register).getText().toString().trim());

                // Accepted password length after trimming is 6 to 12 characters. For example, 5
                // stops here and 13 stops at the next check.
                if (UiRegister.getPassword(this.register).length() < 6) {
                    this.register.getTimerDialog(false)
                            .setText(ResourceUtils.formatString(R.string.pwd_input_min_count, new Object[]{""})).show(2000L);

                    UiRegister.getPwdEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getPwdEdit(this.register));
                    return;
                }

                if (UiRegister.getPassword(this.register).length() > 12) {
                    this.register.getTimerDialog(false)
                            .setText(ResourceUtils.formatString(R.string.pwd_input_max, new Object[]{""})).show(2000L);
                    UiRegister.getPwdEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getPwdEdit(this.register));
                    return;
                }

                // The rule check runs only after the length checks pass. This notice lasts 2
                // seconds, the same as the 2000 ms ones.
                if (!PasswordValidator.isValid(UiRegister.getPassword(this.register))) {
                    this.register.getTimerDialog(false)
                            .setText(ResourceUtils.getString(R.string.userpassword_var_pwd_error))
                            .showSeconds(2);
                    UiRegister.getPwdEdit(this.register).requestFocus();
                    ResourceUtils.hideKeyboard(this.register, UiRegister.getPwdEdit(this.register));
                    return;
                }

                if (!NetworkState.isNetworkAvailable()) {
                    AppUtils2.showSettingsDialog(this.register, null, 0);
                    return;
                }
                // The button stays disabled until RegisterSubmitListener re-enables it once the
                // outcome is shown.
                UiRegister.getRegisterButton(this.register).setEnabled(false);

                this.register.getConfirmDialog().setMessageRes(R.string.reg_sumbit_load);
                // The progress dialog cannot be dismissed by the user while the request runs.
                this.register.getTipsDialog().setCancelable(false);
                this.register.getTipsDialog().setTitle(R.string.reg_sumbit_load);
                this.register.getTipsDialog().show();
                TaskRunner taskRunner = new TaskRunner();
                // The same listener gets both callbacks, and RegisterSubmitListener tells them
                // apart by the cancelled flag on the result.
                taskRunner.setCallbacks(this.register.submitCallback, this.register.submitCallback);
                taskRunner.start();

                break;
            }
        }

    }
}
