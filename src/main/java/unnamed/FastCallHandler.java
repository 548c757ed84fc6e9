/*
 * Applies speed-dial slot changes to the adapter on the handler's thread. A message with what 0
 * fills a slot with the CallerInfo it carries, and what 1 empties the slot.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class FastCallHandler extends Handler {
    final FastCallView owner;

    FastCallHandler(FastCallView fastCallView) {
        this.owner = fastCallView;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages without a CallerInfo are ignored, and the slot number always comes from the
        // info's m_number.
        if (message.obj != null) {
            CallerInfo info = (CallerInfo) message.obj;
            switch (message.what) {
                case 0:
                    if (this.owner.adapter != null) {
                        this.owner.adapter.setSlot(info.m_number, info, 1);
                    }
                    break;
                case 1:
                    if (this.owner.adapter != null) {
                        this.owner.adapter.setSlot(info.m_number, null, 2);
                    }
                    break;
            }
        }
    }
}
