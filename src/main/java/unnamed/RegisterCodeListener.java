/*
 * Requests a verification code for the number stored in the tag of the code button. It reports the
 * outcome to the activity handler as message 1 or 0, carrying the server text or a network-error
 * text. After a successful request it posts message 11 once per second while counting down.
 * Message 10 is always posted at the end.
 */
package unnamed;

import android.os.SystemClock;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiRegister;

public final class RegisterCodeListener implements PayCallback {

    final UiRegister register;

    public RegisterCodeListener(UiRegister registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (!result.cancelled) {
            String phoneNumber = UiRegister.getGetCodeButton(this.register).getTag().toString();
            HttpResponse httpResponse = ApiRequests.getVerifyCodeRequest(phoneNumber);

            boolean requestSuccess = false;
            String message;
            if (httpResponse.success) {
                requestSuccess = httpResponse.isOk();
                message = httpResponse.getContent();
            } else {
                message = ResourceUtils.getString(R.string.http_network_error);
            }
            this.register.handler.sendMessage(this.register.handler.obtainMessage(requestSuccess ? 1 : 0, message));
            // Tick the resend countdown once per second
            if (requestSuccess) {
                // The post-decrement tests the old value, so a countdown of 60 yields 60 ticks and
                // leaves countdown at -1.
                while (this.register.countdown-- > 0) {
                    this.register.handler.sendEmptyMessage(11);
                    SystemClock.sleep(1000L);

                }
            }
            this.register.handler.sendEmptyMessage(10);

        }
    }
}
