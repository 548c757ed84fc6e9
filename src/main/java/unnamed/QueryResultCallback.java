/*
 * Submits a card payment for the selected goods, with the card number and code from the
 * PayTypeInput in the task value. It always posts message 5 with a TaskResult whose Boolean value
 * is true only for an OK reply and whose data is the reply or error text.
 */
package unnamed;

import android.os.Message;

// 发起的一个提交支付请求，传给后台服务器， 查询支付的状态
final class QueryResultCallback implements PayCallback {
    final PayTypeView presenter;

    QueryResultCallback(PayTypeView v) {
        presenter = v;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            PayTypeInput input = (PayTypeInput) taskResult.value;
            long goodsId = this.presenter.goodsInfo.id;
            int payMethod = input.type;
            String cardNo = input.getPlainNumber();
            String cardKey = input.getPlainCode();
            TaskResult result = new TaskResult(Boolean.valueOf(false));
            HttpResponse response = ApiRequests.requestYeepayOrder(goodsId, payMethod, cardNo, cardKey);
            if (response.success) {
                String msg = response.getContent();
                result.data = msg;
                if (response.isOk()) {
                    result.value = Boolean.valueOf(true);
                }
            } else {
                String msg = response.errorMessage;
                result.data = msg;
            }

            Message msgObject = presenter.payHandler.obtainMessage(5, result);
            presenter.payHandler.sendMessage(msgObject);
            // Cleared only when the task was not cancelled.
            this.presenter.payBusy = false;
        }
    }
}
