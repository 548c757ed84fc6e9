/*
 * Fetches a UnionPay order sign for the selected goods and posts it as message 4 to start the
 * UnionPay SDK, or posts message 6 with a readable error. cardBusy is cleared afterwards unless
 * the task was cancelled.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;

// 提交银联订单的后台操作
final class UnionPaySignCallback implements PayCallback {
    final PayTypeView presenter;

    UnionPaySignCallback(PayTypeView v) {
        presenter = v;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            long goodsId = this.presenter.goodsInfo.id;
            TaskResult result = new TaskResult(Boolean.valueOf(false));
            HttpResponse response = ApiRequests.requestUpmpOrder(goodsId);
            if (response.success) {
                if (response.isOk()) {
                    // Unlike the Alipay sign, this one is used as received, without Base64
                    // decoding; an empty or missing sign gives the generic network-response
                    // message.
                    String sign = JsonUtil.getString(response.getJson(), "sign", "");
                    if (StringUtil.isEmpty(sign)) {
                        result.data = ResourceUtils.getString(R.string.http_network_response);
                    } else {
                        result.data = sign;
                        result.value = Boolean.valueOf(true);
                    }
                } else {
                    // A non-OK reply shows only the response content, without the extra text some
                    // other callbacks append.
                    String msg = response.getContent();
                    result.data = msg;
                }
            } else {
                String msg = response.errorMessage;
                result.data = msg;
            }
            if (((Boolean) result.value).booleanValue()) {
                Message msgObject = presenter.payHandler.obtainMessage(4, result.data);
                presenter.payHandler.sendMessage(msgObject);
            } else {
                Object msg = result.data;
                Message msgObject = presenter.payHandler.obtainMessage(6, msg);
                presenter.payHandler.sendMessage(msgObject);
            }
            this.presenter.cardBusy = false;
        }
    }
}
