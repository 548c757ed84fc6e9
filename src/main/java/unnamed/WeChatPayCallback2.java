/*
 * Creates a WeChat order for the selected goods and turns the server's prepay data into a
 * WeChatOrder. The response's "result" field is a JSON string that is parsed again. mch_id,
 * nonce_str, prepay_id, sign and timestamp must all be non-empty and are checked in that order;
 * the first missing one stops the checks with the generic network-response message. A complete
 * order goes to PayHandler as message 9, which builds the WeChat PayReq; anything else goes as
 * message 6. orderBusy is cleared afterwards unless the task was cancelled.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;

import org.json.JSONObject;

// 提交微信订单的后台操作
final class WeChatPayCallback2 implements PayCallback {
    final PayTypeView presenter;

    WeChatPayCallback2(PayTypeView presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            long goodsId = this.presenter.goodsInfo.id;
            // Stays a failure unless the last field check passes; data ends as the order or as the
            // text to show.
            TaskResult result = new TaskResult(Boolean.valueOf(false));
            HttpResponse response = ApiRequests.requestWeixinOrder(goodsId);

            if (response.success) {
                if (response.isOk()) {
                    JSONObject paypay = JsonUtil.parse(JsonUtil.getString(response.getJson(), "result", null));
                    // do-while(false) gives each field check a break target without nesting
                    // returns.
                    do {
                        if (paypay != null) {
                            WeChatOrder order = new WeChatOrder();
                            // Field mapping for the PayReq: mch_id becomes partnerId, nonce_str
                            // becomes nonceStr and prepay_id becomes prepayId, while sign and
                            // timestamp keep their names.
                            String mch = JsonUtil.getString(paypay, "mch_id", "");
                            if (StringUtil.isEmpty(mch)) {
                                result.data = ResourceUtils.getString(R.string.http_network_response);
                                break;
                            } else {
                                order.partnerId = mch;
                                String nonce = JsonUtil.getString(paypay, "nonce_str", "");
                                if (StringUtil.isEmpty(nonce)) {
                                    result.data = ResourceUtils.getString(R.string.http_network_response);
                                    break;
                                } else {
                                    order.nonceStr = nonce;
                                    String prepay = JsonUtil.getString(paypay, "prepay_id", "");
                                    if (StringUtil.isEmpty(prepay)) {
                                        result.data = ResourceUtils.getString(R.string.http_network_response);
                                        break;
                                    } else {
                                        order.prepayId = prepay;
                                        String sign = JsonUtil.getString(paypay, "sign", "");
                                        if (StringUtil.isEmpty(sign)) {
                                            result.data = ResourceUtils.getString(R.string.http_network_response);
                                            break;
                                        } else {
                                            order.sign = sign;
                                            String timestamp = JsonUtil.getString(paypay, "timestamp", "");
                                            if (StringUtil.isEmpty(timestamp)) {
                                                result.data = ResourceUtils.getString(R.string.http_network_response);
                                                break;
                                            } else {
                                                order.timestamp = timestamp;
                                                result.data = order;
                                                result.value = Boolean.valueOf(true);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null parse result counts as an incomplete reply.
                            result.data = ResourceUtils.getString(R.string.http_network_response);
                        }
                    } while (false);
                } else {
                    // A non-OK reply shows the response content followed by its extra text.
                    String msg = response.getContent() + response.extra;
                    result.data = msg;
                }
            } else {
                // Transport failures show the response's error message as is.
                String msg = response.errorMessage;
                result.data = msg;
            }

            if (((Boolean) result.value).booleanValue()) {
                // The order travels as the message object; case 9 casts it back to WeChatOrder.
                WeChatOrder paypay = (WeChatOrder) result.data;
                Message msgObject = presenter.payHandler.obtainMessage(9, paypay);
                presenter.payHandler.sendMessage(msgObject);
            } else {
                Object msg = result.data;
                Message msgObject = presenter.payHandler.obtainMessage(6, msg);
                presenter.payHandler.sendMessage(msgObject);
            }

            // Cleared after posting, on both the success and the failure path.
            this.presenter.orderBusy = false;
        }
    }
}
