/*
 * Applies height steps to a TipsView on the handler's thread. Message 1 grows the height by
 * visibilityState up to the tips height, 0 shrinks it by the same step down to zero, and -1 sets
 * it to zero at once. Reaching zero through -1 or 0 calls hideAndNotify.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.widget.TipsView;

public final class TipsHeightHandler extends Handler {
    final TipsView view;

    public TipsHeightHandler(TipsView tipsView) {
        this.view = tipsView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                this.view.layoutParams.height = 0;
                this.view.setLayoutParams(this.view.layoutParams);
                TipsView.hideAndNotify(this.view);
                break;
            case 0:
                // The height is clamped at 0. For example, height 15 with a step of 10 goes to 5,
                // then to 0 rather than -5, and the view is hidden.
                this.view.layoutParams.height -= this.view.visibilityState;
                if (this.view.layoutParams.height < 0) {
                    this.view.layoutParams.height = 0;
                }
                this.view.setLayoutParams(this.view.layoutParams);
                if (this.view.layoutParams.height == 0) {
                    TipsView.hideAndNotify(this.view);
                    break;
                }
                break;
            case 1:
                this.view.layoutParams.height += this.view.visibilityState;
                if (this.view.layoutParams.height > TipsView.getTipsHeight(this.view)) {
                    this.view.layoutParams.height = TipsView.getTipsHeight(this.view);
                }
                this.view.setLayoutParams(this.view.layoutParams);
                break;
        }
        super.handleMessage(message);
    }
}
