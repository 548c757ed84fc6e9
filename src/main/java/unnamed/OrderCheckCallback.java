package unnamed;

import android.os.Message;

final class OrderCheckCallback
        implements PayCallback {

    @Override
    public final void onResult(TaskResult checkResult) {
        if (!checkResult.failed) {
            PayTypeInput input = (PayTypeInput) checkResult.extra;
            String cardNo = input.getCardNo();
            String cardPwd = input.getCardPwd();
            TaskResult resultData = new TaskResult(Boolean.valueOf(false));
            HttpResponse response = ApiRequests.requestCardPay(cardNo, cardPwd);
            if (!response.ok) {
                resultData.value = response.errorMessage;
            } else {
                resultData.value = response.getTitle();
                if (response.isSuccess()) {
                    resultData.extra = Boolean.valueOf(true);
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
