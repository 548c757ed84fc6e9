/*
 * Serves both stages of a password-recovery task. When result.cancelled is false, it calls
 * findPassword with the phone from result.value, posts a TaskResult holding the response through
 * the runner, and finishes the runner. Otherwise it closes the tips dialog and reads result.value
 * as an HttpResponse. It then shows the response content for 2 seconds, or shows errorMessage in a
 * message dialog.
 */
package unnamed;

/**
 * 找回密码回调监听
 */
final class GetPasswordRequestCallback implements PayCallback {
    final GetPasswordView owner;

    GetPasswordRequestCallback(GetPasswordView outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (!result.cancelled) {

            HttpResponse response = ApiRequests.findPassword(result.value.toString());
            result.getRunner().postResult(new TaskResult(response, result.value.toString()));
            result.getRunner().finish();
        } else {

            owner.getEntityActivity().getTipsDialog().cancel();
            HttpResponse response = (HttpResponse) result.value;
            if (response.success) {

                //成功
                owner.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setText(response.getContent()).showSeconds(2);
            } else {
                //失败
                AppUtils2.showMessageDialog(owner.getEntityActivity(), response.errorMessage);
            }
        }
    }
}
