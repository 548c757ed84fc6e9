/*
 * Creates a PayPal order on the server for the page's selected goods and hands it to the page's
 * payment handler. When the task is not cancelled, onResult requests the order, parses the nested
 * "order" JSON into a PayPalOrder and posts it as message 10, or posts message 6 with a readable
 * error. paypalBusy is cleared at the end, so a cancelled task leaves it as it is.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;

import org.json.JSONObject;

// 提交paypal订单的后台操作
final class PayPalOrderCallback implements PayCallback {
    final PayTypeView presenter;

    PayPalOrderCallback(PayTypeView v) {
        presenter = v;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            HttpResponse response;
            String keyValue;
            boolean isOk;
            String resultObject;
            JSONObject orderObject;
            long goodsId = this.presenter.goodsInfo.id;
            // Starts as a failure; value turns true only once every required field is present, and
            // data holds either the order or the message to show.
            TaskResult result = new TaskResult(Boolean.valueOf(false));
            response = ApiRequests.requestPaypalOrder(goodsId);

            if (response.success) {
                isOk = response.isOk();
                if (isOk) {
                    keyValue = "order";
                    // The order arrives as a JSON string inside the response, so it is read as
                    // text and parsed again.
                    resultObject = JsonUtil.getString(response.getJson(), keyValue, null);
                    orderObject = JsonUtil.parse(resultObject);
                    // The do-while(false) block lets each missing field break out with the generic
                    // network-response message; clientid, order and amount are required and
                    // checked in that order.
                    do {
                        if (orderObject != null) {
                            PayPalOrder order = new PayPalOrder();
                            String client = JsonUtil.getString(orderObject, "clientid", "");
                            if (StringUtil.isEmpty(client)) {
                                result.data = ResourceUtils.getString(R.string.http_network_response);
                                break;
                            } else {
                                order.clientId = client;
                                String orderNo = JsonUtil.getString(orderObject, "order", "");
                                if (StringUtil.isEmpty(orderNo)) {
                                    result.data = ResourceUtils.getString(R.string.http_network_response);
                                    break;
                                } else {
                                    order.orderNo = orderNo;
                                    String amount = JsonUtil.getString(orderObject, "amount", "");
                                    if (StringUtil.isEmpty(amount)) {
                                        result.data = ResourceUtils.getString(R.string.http_network_response);
                                        break;
                                    } else {
                                        order.amount = amount;
                                        // creditcard defaults to "0", so only an explicit "1" sets
                                        // the card flag.
                                        String creditcard = JsonUtil.getString(orderObject, "creditcard", "0");
                                        order.creditCard = "1".equals(creditcard) ? true : false;
                                        result.data = order;
                                        result.value = Boolean.valueOf(true);
                                    }
                                }
                            }
                        } else {
                            result.data = ResourceUtils.getString(R.string.http_network_response);
                        }
                    } while (false);
                } else {
                    // A non-OK reply shows the response content followed by its extra text.
                    String msg = response.getContent() + response.extra;
                    result.data = msg;
                }
            } else {
                // Transport failures show the response's error message.
                String msg = response.errorMessage;
                result.data = msg;
            }

            if (((Boolean) result.value).booleanValue()) {
                PayPalOrder paypayOrder = (PayPalOrder) result.data;
                // The description PayPal shows is the goods intro, or the content when the intro
                // is empty; case 10 of PayHandler refuses an empty description.
                if(StringUtil.isEmpty(this.presenter.goodsInfo.intro)) {
                    paypayOrder.description = this.presenter.goodsInfo.content;
                }
                else {
                    paypayOrder.description = this.presenter.goodsInfo.intro;
                }
                Message msgObject = presenter.payHandler.obtainMessage(10, paypayOrder);
                presenter.payHandler.sendMessage(msgObject);
            } else {
                Object msg = result.data;
                Message msgObject = presenter.payHandler.obtainMessage(6, msg);
                presenter.payHandler.sendMessage(msgObject);
            }

            this.presenter.paypalBusy = false;
        }
    }
}
