/*
 * Handler for PayPalManager. On message 0 it starts PayPal's PaymentActivity with request code
 * 20088, passing the manager's configuration and the payment carried in the message.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

final class PayPalHandler
        extends Handler {
    PayPalHandler(PayPalManager payPalManager) {
        this.manager = payPalManager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                PayPalPayment payment = (PayPalPayment) message.obj;
                Intent intent = new Intent(this.manager.activity, PaymentActivity.class);
                intent.putExtra("com.paypal.android.sdk.paypalConfiguration", this.manager.getConfiguration());
                intent.putExtra("com.paypal.android.sdk.payment", payment);
                manager.activity.startActivityForResult(intent, 20088);
                // Clears the manager's running flag once the payment screen has been launched;
                // every other message code goes straight to the base handler.
                manager.running = false;
                break;
        }
        super.handleMessage(message);
    }

    final PayPalManager manager;
}
