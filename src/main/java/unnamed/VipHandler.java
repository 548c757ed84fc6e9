/*
 * Puts the VIP description text carried by message 1 into the page's function list, on the
 * handler's thread. Other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class VipHandler extends Handler {
    final VipView owner;

    VipHandler(VipView outer) {
        super();
        owner = outer;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.functionList.setText(msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
