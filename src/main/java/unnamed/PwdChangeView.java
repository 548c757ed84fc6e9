package unnamed;

import android.view.View;
import android.widget.EditText;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiProperty;

/**
 * Password change page of UiProperty (type 1): the new password twice; LoginResultListener sends
 * it with the present one and stores the reply's token.
 */
public final class PwdChangeView extends BaseView {

    UiProperty activity;
    EditText pwdInput;
    EditText confirmPwdInput;

    public PwdChangeView(UiProperty managed) {
        super(managed, managed);
        this.activity = managed;
        this.inflateView(R.layout.ui_view_user_update_pwd);
        pwdInput = (EditText) getView().findViewById(R.id.user_update_pwd_input1);
        confirmPwdInput = (EditText) getView().findViewById(R.id.user_update_pwd_input2);
        View.OnClickListener clearListener = new PwdClearClickListener(this);
        getView().findViewById(R.id.user_update_pwd_clear1).setOnClickListener(clearListener);
        getView().findViewById(R.id.user_update_pwd_clear2).setOnClickListener(clearListener);
        getView().findViewById(R.id.user_update_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /** The rules of the register page: 6 to 12 characters that PasswordValidator accepts. */
    final void submit() {
        String pwd = pwdInput.getText().toString().trim();
        if (pwd.length() < 6 || pwd.length() > 12 || !PasswordValidator.isValid(pwd)
                || !pwd.equals(confirmPwdInput.getText().toString().trim())) {
            activity.showMessageById(R.string.userpassword_var_pwd_error);
            return;
        }
        activity.showDialog();
        TaskRunner runner = new TaskRunner();
        runner.setCallback(new LoginResultListener(this), new TaskResult(CallSession2.password, pwd));
        runner.start();
    }
}
