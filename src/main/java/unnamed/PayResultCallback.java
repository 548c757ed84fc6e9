/*
 * Routes activity results for the pay screen: TaskResult.value carries the request code, code
 * carries the result code and data carries the result Intent. Request 20088 finishes a PayPal
 * payment and reports to PayPalManager's handler as message 20089, with a status in arg1. Request
 * 30088 is handed to BillingHelper. Any other request is read as a result carrying a "pay_result"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.pelvibex.call.R;
import com.paypal.android.sdk.payments.PaymentConfirmation;

final class PayResultCallback
        implements PayCallback {
    PayResultCallback(PayTypeView payTypeView) {
        this.payTypeView = payTypeView;
    }

    @Override
    public final void onResult(TaskResult resultData) {
        int requestCode = ((Integer) resultData.value).intValue();
        if (requestCode == 20088) {
            PayPalManager manager = PayPalManager.getInstance();
            int resultCode = ((Integer) resultData.code).intValue();
            Intent data = (Intent) resultData.data;
            if (requestCode == 20088) {
                // running is cleared before the outcome is known, which lets PayTypeListener start
                // another PayPal attempt.
                manager.running = false;
                // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED. A confirmation leads to arg1
                // 1 with the order attached, a cancel to arg1 0, and result code 2 to arg1 2.
                if (resultCode == -1) {
                    PaymentConfirmation confirmation = (PaymentConfirmation) data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                    // A missing confirmation sends no message at all.
                    if (confirmation != null) {
                        try {
                            // The JSON is stored on the order before sending, since
                            // PaymentNotifyCallback reads order.confirmationJson when it handles
                            // 20089.
                            manager.order.confirmationJson = confirmation.toJSONObject().toString();
                            if (manager.callbackHandler != null) {
                                Message msg = manager.callbackHandler.obtainMessage(20089, 1, 0, manager.order);
                                manager.callbackHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            // Any failure while building the JSON is reported as arg1 -1 with no
                            // order.
                            if (manager.callbackHandler != null) {
                                Message msg = manager.callbackHandler.obtainMessage(20089, -1, 0, null);
                                manager.callbackHandler.sendMessage(msg);
                            }
                        }
                    }
                } else {
                    if (resultCode == 0) {
                        if (manager.callbackHandler != null) {
                            Message msg = manager.callbackHandler.obtainMessage(20089, 0, 0, null);
                            manager.callbackHandler.sendMessage(msg);
                        }
                    } else if ((resultCode == 2) &&
                            (manager.callbackHandler != null)) {
                        Message msg = manager.callbackHandler.obtainMessage(20089, 2, 0, null);
                        manager.callbackHandler.sendMessage(msg);
                    }
                }
            }
        } else if (requestCode == 30088) {
            BillingHelper.getInstance().handleActivityResult(requestCode, ((Integer) resultData.code).intValue(), (Intent) resultData.data);
        } else if (resultData.data != null) {
            Bundle data = ((Intent) resultData.data).getExtras();
            String payResult = data.getString("pay_result");
            // Only "success" has a visible effect, a finish broadcast and a message dialog;
            // "fail", "cancel" and a missing value do nothing.
            if (payResult != null)
                if (payResult.equalsIgnoreCase("success")) {
                    TaskNotifier.sendFinishBroadcast(true);
                    AppUtils2.showMessageDialog(payTypeView.getEntityActivity(), ResourceUtils.getString(R.string.pay_submit_ok));
                } else if (!payResult.equalsIgnoreCase("fail")) {
                    payResult.equalsIgnoreCase("cancel");
                }
        }
    }

    final PayTypeView payTypeView;
}
