/*
 * Reports a finished PayPal or Google Play purchase to the payment server and passes the outcome
 * to PayTypeView.payHandler. notifyResult.value selects the store: 20089 carries a PayPalOrder,
 * 30089 a PurchaseInfo. Each branch posts one form request, then sends 99001 on success or 6 with
 * an error text otherwise. Last, it clears that store's busy flag so the user can pay again.
 */
package unnamed;

import android.os.Message;

import com.pelvibex.call.R;

final class PaymentNotifyCallback
        implements PayCallback {
    PaymentNotifyCallback(PayTypeView payTypeView) {
        this.payTypeView = payTypeView;
    }

    @Override
    public final void onResult(TaskResult notifyResult) {
        // Cancelled results are ignored and leave both busy flags set.
        if (!notifyResult.cancelled) {
            if (20089 == ((Integer) notifyResult.value).intValue()) {
                PayPalOrder order = (PayPalOrder) notifyResult.data;
                // The outcome starts as false and turns true only when the request succeeds and
                // the server answers ok.
                TaskResult resultData = new TaskResult(Boolean.valueOf(false));
                String json = order.confirmationJson;
                HttpClient client = new HttpClient();
                // With zero retries, one failed request is reported at once.
                client.retryCount = 0;
                HttpParams params = new HttpParams();
                params.put("foreign", "false");
                // A missing confirmation is sent as an empty string.
                params.put("received", json == null ? "" : json);
                HttpResponse response = client.request("https://paypal.voipservice.example/pay/callback/paypal_notify_url.php", params);
                // A transport failure gives the generic error text; a server refusal gives its
                // content followed by extra.
                if (!response.success) {
                    resultData.data = ResourceUtils.getString(R.string.pay_error_tip);
                } else {
                    if (!response.isOk()) {
                        resultData.data = (response.getContent() + response.extra);
                    } else {
                        resultData.value = Boolean.valueOf(true);
                    }
                }

                if (((Boolean) resultData.value).booleanValue()) {
                    // The finish broadcast goes out before payHandler is told.
                    TaskNotifier.sendFinishBroadcast(true);
                    payTypeView.payHandler.sendEmptyMessage(99001);
                } else {
                    Message msg = payTypeView.payHandler.obtainMessage(6, resultData.data);
                    payTypeView.payHandler.sendMessage(msg);
                }
                // Cleared on both outcomes; Java autoboxes false into a Boolean for the Object
                // field.
                payTypeView.paypalBusy = false;
            } else if (30089 == ((Integer) notifyResult.value).intValue()) {
                PurchaseInfo order = (PurchaseInfo) notifyResult.data;
                TaskResult resultData = new TaskResult(Boolean.valueOf(false));
                HttpClient client = new HttpClient();
                client.retryCount = 0;
                HttpParams params = new HttpParams();
                params.put("foreign", "false");
                // The purchase data and its signature go out under the inapp_ names, as stored on
                // the PurchaseInfo.
                params.put("inapp_purchase_data", order.purchaseData);
                params.put("inapp_data_signature", order.dataSignature);

                HttpResponse response = client.request("https://paypal.voipservice.example/pay/callback/googlepay_notify_url.php", params);

                if (!response.success) {
                    resultData.data = ResourceUtils.getString(R.string.pay_error_tip);
                } else {
                    if (!response.isOk()) {
                        resultData.data = (response.getContent() + response.extra);
                    } else {
                        resultData.value = Boolean.valueOf(true);
                    }
                }
                if (((Boolean) resultData.value).booleanValue()) {

                    TaskNotifier.sendFinishBroadcast(true);
                    payTypeView.payHandler.sendEmptyMessage(99001);
                } else {
                    Message msg = payTypeView.payHandler.obtainMessage(6, resultData.data);
                    payTypeView.payHandler.sendMessage(msg);
                }
                // googleBusy is the flag PayTypeListener sets for type 10.
                payTypeView.googleBusy = false;
            }
        }
    }

    final PayTypeView payTypeView;
}
