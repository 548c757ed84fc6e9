/*
 * Gives a RoundButtom pressed-state feedback: it swaps the background, text color and icon on
 * touch down, restores them on up or cancel, and fires the callback on up. Touches on a disabled
 * button are swallowed with no effect.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.RoundButtom;

public final class RoundButtonTouchListener implements View.OnTouchListener {
    final RoundButtom button;

    public RoundButtonTouchListener(RoundButtom roundButtom) {
        this.button = roundButtom;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.button.enabled) {
            switch (motionEvent.getAction()) {
                // 0 is ACTION_DOWN. The background swap is skipped when backgroundLocked is set,
                // but the text color still switches to backgroundColorResId and the icon to
                // disabledIconResId.
                case 0:
                    if (!this.button.backgroundLocked) {
                        this.button.rootView.setBackgroundResource(R.drawable.rounded_edittext_onephone_s);
                    }
                    this.button.textView.setTextColor(ResourceUtils.getColor(this.button.backgroundColorResId));
                    this.button.iconView.setImageResource(this.button.disabledIconResId);
                    break;
                // 1 is ACTION_UP and 3 is ACTION_CANCEL. Both restore the normal look, but only UP
                // runs the callback with code 0.
                case 1:
                case 3:
                    if (!this.button.backgroundLocked) {
                        this.button.rootView.setBackgroundResource(R.drawable.rounded_edittext_bg);
                    }
                    this.button.textView.setTextColor(ResourceUtils.getColor(this.button.textColorResId));
                    this.button.iconView.setImageResource(this.button.iconResId);
                    if (motionEvent.getAction() == 1 && this.button.callback != null) {
                        this.button.callback.onAction(0, this.button);
                        break;
                    }
            }
        }
        // Returning true in every case keeps the rest of the gesture coming to this listener.
        return true;
    }
}
