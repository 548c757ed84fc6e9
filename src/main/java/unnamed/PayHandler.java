/*
 * Turns the outcomes of background order requests and payment SDK calls into UI actions for one
 * PayTypeView, dispatching on msg.what. Order callbacks post 3 for Alipay, 4 for UnionPay, 9 for
 * WeChat, 10 for PayPal and 11 for Google Play, or 6 with an error text. Cases 3, 4, 9 and 10
 * close the host's tips dialog and start the matching SDK, while 11 begins billing setup. Messages
 * 10001, 30089 and 20089 carry payment results; on success the last two report to the server
 * through host.paymentNotifyCallback under a non-cancelable tips dialog. Cases 5 and 8 show a
 * server answer carried in a TaskResult.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvibex.call.R;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.evsafen.voip.appUi.activity.EntityActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

final class PayHandler extends Handler {

    /**
     * The page these messages serve: its activity supplies the dialogs, and the cases read and set
     * its busy flags, goods info and handler.
     */
    final PayTypeView host;

    PayHandler(PayTypeView view) {
        super();
        host = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        String resultStatus;
        // needApp doubles as a success flag: cases set it to false when launching an SDK fails,
        // and that picks the error dialog over the waiting toast.
        boolean needApp = true;
        Object messageObject;
        switch (msg.what) {
            // 获取到支付宝签名后启动支付
            case 3:
                // SignKeyCallback posts the decoded sign here; an empty string only closes the
                // dialog.
                host.getEntityActivity().getTipsDialog().cancel();
                messageObject = msg.obj; // 注意:这个是String类型
                if (!StringUtil.isEmpty((String) messageObject)) {
                    try {
                        // The SDK call runs on a new thread, and AlipayRunnable posts its result
                        // back as 10001. Only a failure to create or start that thread reaches the
                        // catch, which shows the order-creation error dialog.
                        Runnable alipay = new AlipayRunnable(this, (String) messageObject);
                        new Thread(alipay).start();
                    } catch (Exception exp) {
                        needApp = false;
                    }
                    if (!needApp) {
                        host.getEntityActivity().getTimerDialog(Boolean.valueOf(false)).setTextRes(R.string.pay_create_ord_error).show(2000L);
                    }
                }
                break;

            // 提交银联订单
            case 4:
                host.getEntityActivity().getTipsDialog().cancel();
                messageObject = msg.obj; // 注意:这个是String类型
                if (!StringUtil.isEmpty((String) messageObject)) {
                    try {
                        int errCode = UPPayAssistEx.startPay(host.getEntityActivity(), null, null, (String) messageObject, "00");
                        // Any other return is left to the UnionPay SDK; -1 opens a confirm dialog
                        // whose OK button installs the plugin through UnionPayInstallCallback.
                        if (errCode == -1) {
                            // 未安装支付服务则提示下载安装
                            ConfirmDialog confirmDlg = new ConfirmDialog(host.getEntityActivity());
                            confirmDlg.setTitle(R.string.pay_service_install_title);
                            confirmDlg.setOkText(R.string.dialog_ok);
                            String payName = ResourceUtils.getString(R.string.pay_service_install_union);String dlgMessage = ResourceUtils.formatString(R.string.pay_service_install, new Object[] { payName });
                            confirmDlg.setMessage(dlgMessage);
                            confirmDlg.setButtons(DialogButton.OK_CANCEL, new UnionPayInstallCallback(this));
                            confirmDlg.show();
                        }
                    } catch (final Exception exp) {
                        // Exceptions from the SDK call or from building the dialog are reported,
                        // shown to the user as a UnionPay error and logged.
                        DebugReporter.reportException(2, exp);
                        // 弹出一个对话框提醒用户
                        AppUtils2.showMessageDialog(host.getEntityActivity(), ResourceUtils.getString(R.string.pay_service_union_pay_error));
                        Logger.logException(exp);
                    }
                }
                break;

            // 提交后查询结果
            case 5:
            case 8:
                // Both codes carry a TaskResult whose Boolean value marks success and whose data
                // is the server text; QueryResultCallback posts 5. On success a finish broadcast
                // is sent, flagged true only for 8, and the pay type list reloads. The text is
                // shown in either case.
                host.getEntityActivity().getTipsDialog().cancel();
                TaskResult yeeResult = (TaskResult) msg.obj;
                if (((Boolean) yeeResult.value).booleanValue()) {
                    TaskNotifier.sendFinishBroadcast((msg.what == 8) ? true : false);
                    host.getEntityActivity().getTipsDialog().cancel();
                    host.payTypeList.refresh();
                }
                AppUtils2.showMessageDialog(host.getEntityActivity(), yeeResult.data.toString());
                break;

            // 支付失败
            case 6:
                // Failure message from the order callbacks: the busy state is reset and the data,
                // server or error text, is shown as is.
                host.resetPayState();
                messageObject = msg.obj;
                AppUtils2.showMessageDialog(host.getEntityActivity(), messageObject.toString());
                break;

            // 微信支付
            case 9:
                messageObject = msg.obj;
                WeChatOrder wxInfo = (WeChatOrder) messageObject;
                needApp = true;
                // The request fields come from the WeChatOrder filled by WeChatPayCallback2, and
                // packageValue is the fixed value the WeChat SDK expects for app payments. A null
                // API or a false return from sendReq counts as failure.
                IWXAPI api = WeChatShareUtil.createApi(host.getEntityActivity(), true);
                if (api != null) {
                    PayReq req = new PayReq();
                    req.appId = CallSession2.getWechatAppId();
                    req.partnerId = wxInfo.partnerId;
                    req.prepayId = wxInfo.prepayId;
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = wxInfo.nonceStr;
                    req.timeStamp = wxInfo.timestamp;
                    req.sign = wxInfo.sign;
                    needApp = api.sendReq(req);
                } else {
                    needApp = false;
                }
                // Both branches close the tips dialog; only the message differs.
                if (!needApp) {
                    host.getEntityActivity().getTipsDialog().cancel();
                    AppUtils2.showMessageDialog(host.getEntityActivity(), ResourceUtils.getString(R.string.pay_open_weixin_error));
                } else {
                    host.getEntityActivity().getTipsDialog().cancel();
                    Toast.makeText(host.getEntityActivity(), R.string.pay_open_weixin_wait, Toast.LENGTH_SHORT).show();
                }
                break;

            //paypal支付
            case 10:
                // Points the PayPal manager at this page's handler, the activity and the order. It
                // clears the cached configuration, stops any running service, marks the service
                // started and starts it with the configuration from getConfiguration.
                messageObject = msg.obj;
                PayPalOrder payInfo = (PayPalOrder) messageObject;
                PayPalManager payPal = PayPalManager.getInstance();
                EntityActivity payActivity = host.getEntityActivity();
                payPal.callbackHandler = host.payHandler;
                payPal.activity = payActivity;
                payPal.order = payInfo;
                payPal.configuration = null;
                if (payPal.serviceStarted) {
                    payPal.stopPayService(payActivity);
                }
                payPal.serviceStarted = true;
                Intent serviceIntent = new Intent(payPal.activity, PayPalService.class);
                serviceIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPal.getConfiguration());
                AppUtils2.startServiceCompat(payPal.activity, serviceIntent);
                // Payment needs an order with a non-empty amount and description; otherwise
                // needApp turns false and the order error dialog shows.
                PayPalManager payManager = PayPalManager.getInstance();
                if (payManager.order != null && !StringUtil.isEmpty(payManager.order.amount) && !StringUtil.isEmpty(payManager.order.description)) {
                    payManager.running = true;
                    // 短金额中的逗号按小数点处理
                    if (payManager.order.amount.length() < 5) {
                        // Example: "9,99" (4 characters) becomes "9.99", while "1,000.00" (8
                        // characters) keeps its comma and goes to parseAmount as is.
                        payManager.order.amount = payManager.order.amount.replace(",", ".");
                    }
                    // A null parse result counts as failure. Shipping and tax are zero, so the
                    // total equals the amount, e.g. 9.99 + 0.0 + 0.0 = 9.99.
                    BigDecimal amount = PayPalManager.parseAmount(payManager.order.amount);
                    if (amount != null) {
                        BigDecimal shipping = new BigDecimal("0.0");
                        BigDecimal tax = new BigDecimal("0.0");
                        BigDecimal total = amount.add(shipping).add(tax);
                        PayPalPayment payment = new PayPalPayment(total, PayPalManager.currency, payManager.order.description, "sale");
                        payment.custom(payManager.order.orderNo);
                        // The payment is not started here: it goes to the manager's own handler as
                        // message 0 after 600 ms, with the order number as the custom field.
                        payManager.handler.sendMessageDelayed(payManager.handler.obtainMessage(0, payment), 600L);
                    } else {
                        needApp = false;
                    }
                } else {
                    needApp = false;
                }
                // As in case 9, both branches close the tips dialog and differ only in the
                // message.
                if (!needApp) {
                    host.getEntityActivity().getTipsDialog().cancel();
                    AppUtils2.showMessageDialog(host.getEntityActivity(), ResourceUtils.getString(R.string.pay_create_ord_error));
                } else {
                    host.getEntityActivity().getTipsDialog().cancel();
                    Toast.makeText(host.getEntityActivity(), R.string.pay_open_paypal_wait, Toast.LENGTH_SHORT).show();
                }
                break;

            // 创建付款请求（google play）
            case 11:
                messageObject = msg.obj;
                // The request comes from WeChatPrepayCallback; its extra is replaced by the goods
                // intro, or by the content when the intro is empty.
                PaymentRequest request = (PaymentRequest) messageObject;
                if (StringUtil.isEmpty(host.goodsInfo.intro)) {
                    request.extra = host.goodsInfo.content;
                } else {
                    request.extra = host.goodsInfo.intro;
                }
                // 启动支付
                BillingHelper billing = BillingHelper.getInstance();
                EntityActivity billingActivity = host.getEntityActivity();
                Handler billingHandler = host.payHandler;
                // Fills the billing helper with the activity, its application context, the request
                // and this page's handler, plus fresh setup and purchase listeners, before setup
                // starts.
                billing.activity = billingActivity;
                billing.context = billing.activity.getApplicationContext();
                billing.params = request;
                billing.handler = billingHandler;
                billing.setupListener = new SetupListenerMessenger(billing);
                billing.purchaseListener = new PurchaseListenerMessenger(billing);
                BillingHelper setup = BillingHelper.getInstance();
                setup.purchaseInProgress = true;
                // If setup has already finished, the setup listener gets code 0 at once and
                // binding is skipped.
                if (setup.setupComplete) {
                    setup.purchaseInProgress = false;
                    if (setup.setupListener != null) {
                        setup.setupListener.onSetupFinished(new BillingResult(0, ""));
                    }
                    break;
                }
                setup.serviceConnection = new BillingServiceConnection(setup);
                Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                billingIntent.setPackage("com.android.vending");
                // Binding is attempted only when a Play Store billing service resolves; otherwise
                // the listener receives code 3 and purchaseInProgress is cleared.
                List<ResolveInfo> services = setup.context.getPackageManager().queryIntentServices(billingIntent, 0);
                if (services != null && !services.isEmpty()) {
                    // purchaseInProgress stays true here until the connection callback reports the outcome.
                    setup.context.bindService(billingIntent, setup.serviceConnection, 1);
                    break;
                }
                if (setup.setupListener != null) {
                    setup.setupListener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
                }
                setup.purchaseInProgress = false;
                break;
            // 谷歌支付的回调
            case 30089:
                // arg1 picks the stage and arg2 its status, where 0 means success. Stage 1 shows a
                // waiting toast on success, one message for each of statuses 2, 3 and 4, and
                // another for the rest. Stage 2 on success sets googleBusy and reports the
                // purchase in msg.obj through paymentNotifyCallback. Other arg1 values do nothing.
                boolean isOk = false;
                try {
                    messageObject = msg.obj;
                    if (msg.arg1 == 1) {
                        host.resetPayState();
                        if (msg.arg2 == 0) {
                            isOk = true;
                        }
                        if (!isOk) {
                            if (msg.arg2 == 2) {
                                // 提示安装google play
                                String message1 = ResourceUtils.getString(R.string.pay_open_googlepay_install);
                                AppUtils2.showMessageDialog(host.getEntityActivity(), message1);
                          } else if (msg.arg2 == 3) {
                                String error4 = ResourceUtils.getString(R.string.pay_open_googlepay_result_error);
                                AppUtils2.showMessageDialog(host.getEntityActivity(), error4);
                            } else if (msg.arg2 == 4) {
                                String error5 = ResourceUtils.getString(R.string.pay_open_googlepay_result_time);
                                AppUtils2.showMessageDialog(host.getEntityActivity(), error5);
                            } else {
                                String error = ResourceUtils.getString(R.string.pay_create_ord_error);
                                AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                            }
                        } else {
                            Toast.makeText(host.getEntityActivity(), R.string.pay_open_googlepay_wait, Toast.LENGTH_SHORT).show();
                        }
                    } else if (msg.arg1 == 2) {
                        host.resetPayState();
                        if (msg.arg2 == 0) {
                            isOk = true;
                        }
                        if (!isOk) {
                            String error = ResourceUtils.getString(R.string.pay_submit_error_exp);
                            AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                        } else {
                            host.googleBusy = true;
                            // 表示获取成功，则提交到服务器
                            host.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.money_paytype_val));
                            host.getEntityActivity().getTipsDialog().setCancelable(false);
                            host.getEntityActivity().getTipsDialog().show();
                            // Pairs the message code with msg.obj for the notify callback; case
                            // 20089 does the same for PayPal.
                            TaskResult googleCup = new TaskResult(Integer.valueOf(msg.what), messageObject);
                            TaskRunner tasks = new TaskRunner();
                            tasks.setCallback(host.paymentNotifyCallback, googleCup);
                            tasks.start();
                        }
                    }
                } catch (Exception exp) {
                    // Any exception in this case disposes the billing helper instance and shows
                    // the submit error.
                    BillingHelper.disposeInstance();
                    Logger.logException(exp);
                    String error = ResourceUtils.getString(R.string.pay_submit_error_exp);
                    AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                }
                break;
            // 提交订单的请求
            case 20089:
                // arg1 of 1 is success: paypalBusy is set, a non-cancelable tips dialog shows and
                // msg.obj goes to paymentNotifyCallback. Any other arg1 shows the submit error.
                // Exceptions reset the PayPal manager.
                host.resetPayState();
                boolean isOk1 = false;
                try {
                    messageObject = msg.obj;
                    if (msg.arg1 == 1) {
                        isOk1 = true;
                    }
                    if (!isOk1) {
                        String error = ResourceUtils.getString(R.string.pay_submit_error);
                        AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                    } else {
                        // 表示成功，则提交到服务器
                        host.paypalBusy = true;
                        host.getEntityActivity().getTipsDialog().setTitle(ResourceUtils.getString(R.string.money_paytype_val));
                        host.getEntityActivity().getTipsDialog().setCancelable(false);
                        host.getEntityActivity().getTipsDialog().show();
                        TaskResult splitCup = new TaskResult(Integer.valueOf(msg.what), messageObject);
                        TaskRunner taskRunner = new TaskRunner();
                        taskRunner.setCallback(host.paymentNotifyCallback, splitCup);
                        taskRunner.start();
                    }
                } catch (Exception exp) {
                    PayPalManager.reset();
                    Logger.logException(exp);
                    String error = ResourceUtils.getString(R.string.pay_submit_error_exp);
                    AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                }
                break;

            // 支付宝返回结果
            case 10001:
                // The result map comes from AlipayRunnable. Any exception while reading msg.obj as
                // that map lands in the catch and shows the exception error. Both accepted codes
                // send the finish broadcast with true before the OK message.
                host.resetPayState();
                try {
                    messageObject = msg.obj;
                    // 表示返回了支付状态
                    AlipayResult payResult = new AlipayResult((Map<String, String>) messageObject);
                    // 返回码含义
                    resultStatus = payResult.resultStatus;
                    // 9000、8000 视为提交成功
                    // 其他支付错误
                    if (TextUtils.equals(resultStatus, "9000")) {
                        TaskNotifier.sendFinishBroadcast(true);
                        String error = ResourceUtils.getString(R.string.pay_submit_ok);
                        AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        TaskNotifier.sendFinishBroadcast(true);
                        String error = ResourceUtils.getString(R.string.pay_submit_ok);
                        AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                    } else {
                        String error = ResourceUtils.getString(R.string.pay_submit_error);
                        AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                    }
                } catch (Exception exp) {
                    Logger.logException(exp);
                    String error = ResourceUtils.getString(R.string.pay_submit_error_exp);
                    AppUtils2.showMessageDialog(host.getEntityActivity(), error);
                }
                break;

            // 表示支付成功
            case 99001:
                // A plain success notice: the pay state is reset and the OK message is shown.
                host.resetPayState();
                String message2 = ResourceUtils.getString(R.string.pay_submit_ok);
                AppUtils2.showMessageDialog(host.getEntityActivity(), message2);
                break;

            default:
                break;
        }
    }
}
