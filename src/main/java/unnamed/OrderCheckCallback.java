/*
 * Callback that, unless the result was cancelled, reads the plain card number and code from a
 * PayTypeInput, runs a card payment request, and posts the outcome to the view's payHandler as
 * message 8.
 */
package unnamed;

import android.os.Message;

final class OrderCheckCallback
        implements PayCallback {

    @Override
    public final void onResult(TaskResult checkResult) {
        if (!checkResult.cancelled) {
            PayTypeInput input = (PayTypeInput) checkResult.value;
            String cardNo = input.getPlainNumber();
            String cardPwd = input.getPlainCode();
            // The flag starts false and is set true only when the response is both successful and
            // isOk; data carries the error message or the content.
            TaskResult resultData = new TaskResult(Boolean.valueOf(false));
            HttpResponse response = ApiRequests.requestCardPay(cardNo, cardPwd);
            if (!response.success) {
                resultData.data = response.errorMessage;
            } else {
                resultData.data = response.getContent();
                if (response.isOk()) {
                    resultData.value = Boolean.valueOf(true);
                }
            }
            Message msg = payTypeView.payHandler.obtainMessage(8, resultData);
            payTypeView.payHandler.sendMessage(msg);
            payTypeView.payBusy = false;
        }
    }

    OrderCheckCallback(PayTypeView payTypeView) {
        this.payTypeView = payTypeView;
    }

    final PayTypeView payTypeView;
}
