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
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                // obj always holds the description string that VipLoader posted.
                owner.functionList.setText(paramMessage.obj.toString());
                break;
            default:
                break;
        }
    }
}
