/*
 * Handles the UnionPay install prompt from PayHandler case 4: choosing OK starts the plugin
 * install, and any other choice does nothing.
 */
package unnamed;

import com.unionpay.UPPayAssistEx;

final class UnionPayInstallCallback implements ConfirmCallback {
    final PayHandler handler;

    UnionPayInstallCallback(PayHandler h) {
        this.handler = h;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog context, Object userData,
            Object params) {
        if (result.equals(ResultCode.ok)) {
            UPPayAssistEx.installUPPayPlugin(this.handler.host.getEntityActivity());
        }
    }
}
