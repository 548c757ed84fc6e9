/*
 * Starts the payment flow for the pay type picked on PayTypeView. Each type has a Boolean busy
 * flag in the view, which is tested and set inside a synchronized block. The view's tips dialog is
 * then shown as non-cancelable, and a TaskRunner starts with that type's view callback. The flags
 * are cleared elsewhere, by PayTypeView.resetPayState or by the callback that ends a flow, so
 * while one is set, further taps on that type are ignored.
 */
package unnamed;

import android.os.Build;

import com.pelvibex.call.R;

final class PayTypeListener
        implements ActionCallback {
    PayTypeListener(PayTypeView payTypeView) {
        this.payTypeView = payTypeView;
    }

    @Override
    public final void onAction(int action, Object data) {
        // Only a null data with an action other than 1 returns early; every other call casts data
        // to PayTypeInput and reads its type.
        if ((action != 1) &&
                (data == null)) {
            return;
        }
        PayTypeInput input = (PayTypeInput) data;
        // each busy flag stops the same payment from being started twice
        switch (input.type) {
            case 2: {
                synchronized (payTypeView.createBusy) {
                    if (((Boolean) payTypeView.createBusy).booleanValue()) {
                        // A break inside the synchronized block leaves the whole switch, so a
                        // request that meets a set flag is dropped without a dialog.
                        break;
                    }
                    payTypeView.createBusy = Boolean.valueOf(true);
                }
                payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_lib_create_info));
                payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                // Being non-cancelable, the dialog stays until code cancels it, as resetPayState
                // does.
                payTypeView.getEntityActivity().getTipsDialog().show();
                TaskRunner runner = new TaskRunner();
                runner.setCallback(payTypeView.signKeyCallback);
                runner.start();
                break;
            }
            case 9:
                // PayPal needs API level 16 or higher; older devices get a message and no payment
                // starts.
                if (Build.VERSION.SDK_INT < 16) {
                    AppUtils2.showMessageDialog(payTypeView.getEntityActivity(), ResourceUtils.getString(R.string.pay_paypal_low));
                } else {
                    // While PayPalManager reports a payment running, the tap is ignored with no
                    // feedback; PayResultCallback clears running when request 20088 returns.
                    if (!PayPalManager.getInstance().running) {
                        synchronized (payTypeView.paypalBusy) {
                            if (((Boolean) payTypeView.paypalBusy).booleanValue()) {
                                break;
                            }
                            payTypeView.paypalBusy = Boolean.valueOf(true);
                        }
                        payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_lib_create_info));
                        payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                        payTypeView.getEntityActivity().getTipsDialog().show();
                        TaskRunner runner = new TaskRunner();
                        runner.setCallback(payTypeView.paypalOrderCallback);
                        runner.start();
                    }
                }
                break;
            case 10:
                // This flow starts only while BillingHelper setup is not complete. googleBusy is
                // cleared by PaymentNotifyCallback after its 30089 report, or by resetPayState.
                if (!BillingHelper.getInstance().setupComplete) {
                    synchronized (payTypeView.googleBusy) {
                        if (((Boolean) payTypeView.googleBusy).booleanValue()) {
                            break;
                        }
                        payTypeView.googleBusy = Boolean.valueOf(true);
                    }
                    payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_lib_create_info));
                    payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                    payTypeView.getEntityActivity().getTipsDialog().show();
                    TaskRunner runner = new TaskRunner();
                    runner.setCallback(payTypeView.wechatPrepayCallback);
                    runner.start();
                }
                break;
            case 7: {
                // Type 7 shares payBusy with types 4 to 6, so only one of these four flows can run
                // at a time.
                synchronized (payTypeView.payBusy) {
                    if (((Boolean) payTypeView.payBusy).booleanValue()) {
                        break;
                    }
                    payTypeView.payBusy = Boolean.valueOf(true);
                }
                payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_card_subitm));
                payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                payTypeView.getEntityActivity().getTipsDialog().show();
                TaskRunner runner = new TaskRunner();
                // Unlike most types, the picked input is handed to the callback inside a
                // TaskResult.
                runner.setCallback(payTypeView.orderCheckCallback, new TaskResult(input));
                runner.start();
                break;
            }
            case 4:
            case 5:
            case 6: {
                // Types 4, 5 and 6 take one path and differ only in the input passed to
                // queryResultCallback.
                synchronized (payTypeView.payBusy) {
                    if (((Boolean) payTypeView.payBusy).booleanValue()) {
                        break;
                    }
                    payTypeView.payBusy = Boolean.valueOf(true);
                }
                payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_card_subitm));
                payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                payTypeView.getEntityActivity().getTipsDialog().show();
                TaskRunner runner = new TaskRunner();
                runner.setCallback(payTypeView.queryResultCallback, new TaskResult(input));
                runner.start();
                break;
            }
            case 3: {
                // Type 3 has its own cardBusy flag and starts unionPaySignCallback.
                synchronized (payTypeView.cardBusy) {
                    if (((Boolean) payTypeView.cardBusy).booleanValue()) {
                        break;
                    }
                    payTypeView.cardBusy = Boolean.valueOf(true);
                }
                payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_lib_create_info));
                payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                payTypeView.getEntityActivity().getTipsDialog().show();
                TaskRunner runner = new TaskRunner();
                runner.setCallback(payTypeView.unionPaySignCallback);
                runner.start();
                break;
            }
            case 8: {
                // Type 8 is the last case, so it needs no break; types not listed here do nothing.
                synchronized (payTypeView.orderBusy) {
                    if (((Boolean) payTypeView.orderBusy).booleanValue()) {
                        break;
                    }
                    payTypeView.orderBusy = Boolean.valueOf(true);
                }
                payTypeView.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.pay_lib_create_info));
                payTypeView.getEntityActivity().getTipsDialog().setCancelable(false);
                payTypeView.getEntityActivity().getTipsDialog().show();
                TaskRunner runner = new TaskRunner();
                runner.setCallback(payTypeView.wechatPayCallback);
                runner.start();
            }
        }
    }

    final PayTypeView payTypeView;
}
