/*
 * Runs the Alipay payment for one signed order string on a worker thread, then posts the SDK's
 * result map to the page's payment handler as message 10001.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayRunnable implements Runnable {
    final PayHandler handler;
    final String orderInfo;

    AlipayRunnable(PayHandler h, String oi) {
        handler = h;
        orderInfo = oi;
    }

    @Override
    public final void run() {
        PayTask alipay = new PayTask(handler.host.getEntityActivity());
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = 10001;
        msg.obj = result;
        handler.host.payHandler.sendMessage(msg);
    }
}
