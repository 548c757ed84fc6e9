/*
 * Runs before a Google Play purchase. It requests the WeChat order for the selected goods and
 * checks the reply the same way as the WeChat order callback, requiring non-empty mch_id,
 * nonce_str, prepay_id, sign and timestamp inside the "result" JSON string. When every check
 * passes, it builds a PaymentRequest carrying the goods payInfo and posts it as message 11, which
 * starts billing setup in PayHandler. Any failure, whether transport, server or a missing field,
 * posts message 6 with one fixed English text. googleBusy is cleared afterwards unless the task
 * was cancelled.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;

import org.json.JSONObject;

// 获取订单后发起google play支付请求
final class WeChatPrepayCallback implements PayCallback {
    final PayTypeView presenter;

    WeChatPrepayCallback(PayTypeView v) {
        presenter = v;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            HttpResponse response;
            boolean isOk;
            long goodsId = this.presenter.goodsInfo.id;
            // Starts as a failure; only the final timestamp check sets value to true.
            TaskResult result = new TaskResult(Boolean.valueOf(false));
            // The Google Play flow uses the same WeChat order request as the WeChat payment.
            response = ApiRequests.requestWeixinOrder(goodsId);

            if (response.success) {
                isOk = response.isOk();
                if (isOk) {
                    String keyValue = "result";
                    // The order data is a JSON string nested in the response and must be parsed
                    // again; a null parse result fails the reply.
                    String resultObject = JsonUtil.getString(response.getJson(), keyValue, null);
                    JSONObject doc = JsonUtil.parse(resultObject);
                    // Each empty field breaks out of the do-while(false) block with the generic
                    // network-response message, so later fields are not read.
                    do {
                        if (doc != null) {
                            WeChatOrder order = new WeChatOrder();
                            String mch = JsonUtil.getString(doc, "mch_id", "");
                            if (StringUtil.isEmpty(mch)) {
                                result.data = ResourceUtils.getString(R.string.http_network_response);
                                break;
                            } else {
                                order.partnerId = mch;
                                String nonce = JsonUtil.getString(doc, "nonce_str", "");
                                if (StringUtil.isEmpty(nonce)) {
                                    result.data = ResourceUtils.getString(R.string.http_network_response);
                                    break;
                                } else {
                                    order.nonceStr = nonce;
                                    String prepay = JsonUtil.getString(doc, "prepay_id", "");
                                    if (StringUtil.isEmpty(prepay)) {
                                        result.data = ResourceUtils.getString(R.string.http_network_response);
                                        break;
                                    } else {
                                        order.prepayId = prepay;
                                        String sign = JsonUtil.getString(doc, "sign", "");
                                        if (StringUtil.isEmpty(sign)) {
                                            result.data = ResourceUtils.getString(R.string.http_network_response);
                                            break;
                                        } else {
                                            order.sign = sign;
                                            String timestamp = JsonUtil.getString(doc, "timestamp", "");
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
                            result.data = ResourceUtils.getString(R.string.http_network_response);
                        }
                    } while (false);
                } else {
                    String msg = response.getContent() + response.extra;
                    result.data = msg;
                }
            } else {
                String msg = response.errorMessage;
                result.data = msg;
            }

            if (((Boolean) result.value).booleanValue()) {
                PaymentRequest request = new PaymentRequest();
                // suffix carries the goods payInfo into the billing request.
                request.suffix = presenter.goodsInfo.payInfo;
                // This placeholder extra is replaced in PayHandler case 11 by the goods intro, or
                // by the content when the intro is empty.
                request.extra = "测试";
                Message msg = presenter.payHandler.obtainMessage(11, request);
                presenter.payHandler.sendMessage(msg);
            } else {
                // Every failure shows this one text.
                String msg = "Google play is not available";
                Message msgObject = presenter.payHandler.obtainMessage(6, msg);
                presenter.payHandler.sendMessage(msgObject);
            }

            // Cleared after either message is posted.
            this.presenter.googleBusy = false;
        }
    }
}
