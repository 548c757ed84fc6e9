/*
 * Handles UI-thread messages for the register screen by msg.what: 0 and 1 show a message, 10 and
 * 11 update the get-code button's countdown display, and 14 toggles the keyboard. Codes outside
 * these go only to the base Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterHandler extends Handler {

    final UiRegister register;

    public RegisterHandler(UiRegister registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1: {
                // Any presenter still showing is dismissed and set to null first; the null check
                // means a second message finds nothing to dismiss.
                if (this.register.presenter != null) {
                    this.register.presenter.dismiss();
                    this.register.presenter = null;
                }
                // Code 1 shows a timer dialog that closes after 2000 ms, and code 0 shows a
                // message dialog; both call toString on msg.obj, so obj must be non-null.
                if (msg.what == 1) {
                    this.register.getTimerDialog(false).setText(msg.obj.toString()).show(2000L);
                } else {
                    AppUtils2.showMessageDialog(this.register, msg.obj.toString());
                }
                break;
            }
            case 10: {
                // Restores the button's get-code text and background, then resets the countdown
                // field to 61.
                UiRegister.getGetCodeButton(this.register).setText(R.string.user_login_button_reg_get_val);
                UiRegister.getGetCodeButton(this.register).setBackgroundResource(R.drawable.ui_button_ok_bg);
                this.register.countdown = 61;
                break;
            }
            case 11: {
                // Writes the current countdown into the button text, so a countdown of 42 fills
                // the timer tip with "42"; this case reads the field without changing it.
                UiRegister.getGetCodeButton(this.register).setText(
                        ResourceUtils.formatString(R.string.setting_user_manager_bind_phone_val_timer_tip,
                                new Object[]{String.valueOf(this.register.countdown)}));
                break;
            }

            case 14: {
                // toggleSoftInput flips the keyboard's visibility rather than forcing it open, and
                // runs only when the username field is focusable.
                if (UiRegister.getUsernameEdit(this.register).isFocusable()) {
                    ((InputMethodManager) this.register.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            }
        }
        // Reached for every message, whether or not a case matched.
        super.handleMessage(msg);

    }

}
