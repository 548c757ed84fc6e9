/*
 * Invalidates the GifView on every message it receives, whatever the message holds, so the view
 * redraws on this handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.widget.GifView;

public final class GifRedrawHandler extends Handler {
    final GifView view;

    public GifRedrawHandler(GifView gifView) {
        this.view = gifView;
    }

    @Override
    public final void handleMessage(Message message) {
        this.view.invalidate();
    }
}
