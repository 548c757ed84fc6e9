/*
 * Validates the phone typed on the password-recovery page and starts the request. Empty input or
 * input shorter than 11 characters shows a tip for 2000 ms and refocuses the field. Otherwise a
 * non-cancelable tips dialog appears, which GetPasswordRequestCallback later closes, and a
 * TaskRunner starts with the phone as its parameter.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class GetPasswordSubmitListener implements View.OnClickListener {
    final GetPasswordView owner;

    GetPasswordSubmitListener(GetPasswordView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        String phone = owner.inputField.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {

            owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setTextRes(R.string.view_user_getpwd_input_tip).show(2000L);
            owner.inputField.requestFocus();
            ResourceUtils.hideKeyboard(owner.getActivity(), owner.inputField);
        } else if (phone.length() < 11) {

            owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setTextRes(R.string.view_user_getpwd_sumit_num_error).show(2000L);
            owner.inputField.requestFocus();
            ResourceUtils.hideKeyboard(owner.getActivity(), owner.inputField);
        } else {

            owner.getEntityActivity().getTipsDialog().setTitle(R.string.view_user_getpwd_sumit_tip);
            owner.getEntityActivity().getTipsDialog().setCancelable(false);
            owner.getEntityActivity().getTipsDialog().show();
            TaskRunner runner = new TaskRunner();
            runner.setParam(new TaskResult(phone));
            // The same callback fills both slots, because GetPasswordRequestCallback branches on
            // result.cancelled to tell the stages apart.
            runner.setCallbacks(owner.submitCallback, owner.submitCallback);
            runner.start();
        }
    }
}
