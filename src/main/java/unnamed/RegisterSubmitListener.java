/*
 * Serves both stages of the registration TaskRunner, told apart by result.cancelled. When not
 * cancelled, it sends the register request. On an OK response it saves the new user record,
 * applies it to the session and stores a phone state entry. In every case it posts a TaskResult
 * with true or false plus the server or error text, then finishes the runner. When cancelled, it
 * handles the posted outcome. False re-enables the button and shows the error. True shows the
 * server message in a non-cancelable dialog whose OK goes to RegisterDialogCallback.
 */
package unnamed;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterSubmitListener implements PayCallback {

    final UiRegister register;

    public RegisterSubmitListener(UiRegister registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (!result.cancelled) {
            String username = UiRegister.getUsername(this.register);
            String password = UiRegister.getPassword(this.register);
            String code = UiRegister.getCode(this.register);

            // These values come from the activity fields that RegisterClickListener validated
            // before starting the task.
            HttpResponse httpResponse = ApiRequests.register(username, password, code);
            if (httpResponse.success) {
                if (httpResponse.isOk()) {
                    new ServiceStarter();
                    // The record reuses the submitted username and password and takes userid and
                    // token from the response. The token defaults to an empty string.
                    this.register.savedUser = new RecordEntry();

                    this.register.savedUser.key = UiRegister.getUsername(this.register);
                    this.register.savedUser.title = UiRegister.getPassword(this.register);
                    this.register.savedUser.id = JsonUtil.getLong(httpResponse.getJson(), "userid");
                    this.register.savedUser.label = JsonUtil.getString(httpResponse.getJson(), "token", "");
                    this.register.savedUser.flagB = true;
                    this.register.savedUser.flagA = true;

                    ServiceStarter.saveRecord(this.register.savedUser);
                    CallSession2.applyLogin(this.register.savedUser);

                    StateEntry stateEntry = new StateEntry();
                    stateEntry.accountId = CallSession2.userId;
                    stateEntry.tag = UiRegister.getUsername(this.register);
                    stateEntry.kind = 1;
                    stateEntry.payload = "phone";
                    stateEntry.key = -1L;
                    StateDao.saveState(stateEntry);


                    result.getRunner().postResult(new TaskResult(Boolean.valueOf(true), httpResponse.getContent()));
                    result.getRunner().finish();
                } else {
                    result.getRunner().postResult(new TaskResult(Boolean.valueOf(false), httpResponse.getContent()));
                    result.getRunner().finish();
                }
            } else {
                result.getRunner().postResult(new TaskResult(Boolean.valueOf(false), httpResponse.errorMessage));
                result.getRunner().finish();
            }
        } else if (result.value != null) {
            if (result.value.equals(false)) {
                // On failure the progress dialog is removed and the button re-enabled, so the form
                // can be submitted again.
                this.register.getTipsDialog().dismiss();
                UiRegister.getRegisterButton(this.register).setEnabled(true);
                this.register.getConfirmDialog().setCancelable(true);
                this.register.getConfirmDialog().setButtons(DialogButton.OK, null);

                // result.data must be non-null here. An empty text falls back to the generic
                // submit-error message.
                String str = result.data.toString();
                if (StringUtil.isEmpty(str)) {
                    str = ResourceUtils.getString(R.string.reg_sumbit_error);
                }
                this.register.getConfirmDialog().setMessage(str);
                this.register.getConfirmDialog().show();
            } else {
                this.register.getTipsDialog().dismiss();
                this.register.getConfirmDialog().cancel();

                this.register.getConfirmDialog().setCancelable(false);
                this.register.getConfirmDialog().setIconType(DialogStyle.NOTICE);
                this.register.getConfirmDialog().setTitle(R.string.diao_title_string);
                this.register.getConfirmDialog().setMessage(result.data.toString());
                this.register.getConfirmDialog().setButtons(DialogButton.OK, new RegisterDialogCallback(this));
                this.register.getConfirmDialog().show();

                // The register button is re-enabled on success as well as on failure.
                UiRegister.getRegisterButton(this.register).setEnabled(true);
            }
        }

    }

}
