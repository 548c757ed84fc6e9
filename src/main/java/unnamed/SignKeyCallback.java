/*
 * Fetches a signed Alipay order for the selected goods in the background. On success the decoded
 * key is stored in presenter.pendingInfo and the decoded sign is posted as message 3, which starts
 * the Alipay SDK. Any failure posts message 6 with a readable text. createBusy is cleared
 * afterwards unless the task was cancelled.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;

// 支付宝提交订单的后台操作
final class SignKeyCallback implements PayCallback {
    final PayTypeView presenter;

    SignKeyCallback(PayTypeView v) {
        presenter = v;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            HttpResponse response;
            boolean isOk;
            long goodsId = this.presenter.goodsInfo.id;
            // Starts as a failure; value turns true only when both sign and key are non-empty.
            TaskResult result = new TaskResult(Boolean.valueOf(false));
            response = ApiRequests.requestAlipayOrder(goodsId);
            if (response.success) {
                isOk = response.isOk();
                if (isOk) {
                    // The sign and key are both Base64-decoded; empty input, or empty
                    // decoded output, counts as a missing field.
                    String sign = Base64.decode(JsonUtil.getString(response.getJson(), "sign", ""));
                    if (StringUtil.isEmpty(sign)) {
                        result.data = ResourceUtils.getString(R.string.http_network_response);
                    } else {
                        // data holds the sign only until the key check; an empty key replaces it
                        // with the generic error, so the failure branch shows that message.
                        result.data = sign;
                        String key = Base64.decode(JsonUtil.getString(response.getJson(), "key", ""));
                        if (StringUtil.isEmpty(key)) {
                            result.data = ResourceUtils.getString(R.string.http_network_response);
                        } else {
                            result.code = key;
                            result.value = Boolean.valueOf(true);
                        }
                    }
                } else {
                    // A non-OK reply shows only the response content.
                    String msg = response.getContent();
                    result.data = msg;
                }
            } else {
                String msg = response.errorMessage;
                result.data = msg;
            }

            if (((Boolean) result.value).booleanValue()) {
                this.presenter.pendingInfo = (String) result.code;
                Message msgObject = presenter.payHandler.obtainMessage(3, result.data);
                presenter.payHandler.sendMessage(msgObject);
            } else {
                Object msg = result.data;
                Message msgObject = presenter.payHandler.obtainMessage(6, msg);
                presenter.payHandler.sendMessage(msgObject);
            }

            this.presenter.createBusy = false;
        }
    }
}
