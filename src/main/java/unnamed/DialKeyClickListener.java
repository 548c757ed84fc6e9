/*
 * Translates a tap on a dial-keyboard key view into a key code, plays that key's tone through the
 * Notifier singleton and reports the code to the DKB_Input's listener with a false long-press
 * flag. Digits map to themselves, the left key to 10 and the right key to 11.
 * DialKeyLongClickListener uses the same mapping for long presses.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.DKB_Input;

public final class DialKeyClickListener implements View.OnClickListener {
    final DKB_Input input;

    public DialKeyClickListener(DKB_Input input) {
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // -1 marks an unrecognised view id; it suppresses the listener call below.
        int i = -1;
        switch (id) {
            case R.id.widgetview_dial_keyboard_key_1:
                i = 1;
                Notifier.getInstance().playTone(1);
                break;
            case R.id.widgetview_dial_keyboard_key_2:
                i = 2;
                Notifier.getInstance().playTone(2);
                break;
            case R.id.widgetview_dial_keyboard_key_3:
                i = 3;
                Notifier.getInstance().playTone(3);
                break;
            case R.id.widgetview_dial_keyboard_key_4:
                i = 4;
                Notifier.getInstance().playTone(4);
                break;
            case R.id.widgetview_dial_keyboard_key_5:
                i = 5;
                Notifier.getInstance().playTone(5);
                break;
            case R.id.widgetview_dial_keyboard_key_6:
                i = 6;
                Notifier.getInstance().playTone(6);
                break;
            case R.id.widgetview_dial_keyboard_key_7:
                i = 7;
                Notifier.getInstance().playTone(7);
                break;
            case R.id.widgetview_dial_keyboard_key_8:
                i = 8;
                Notifier.getInstance().playTone(8);
                break;
            case R.id.widgetview_dial_keyboard_key_9:
                i = 9;
                Notifier.getInstance().playTone(9);
                break;
            // The key view and its layout view share one case, so either one produces code 10.
            case R.id.widgetview_dial_keyboard_key_left:
            case R.id.widgetview_dial_keyboard_key_left_layout:
                // The left key's tone plays only when the input's mode is 2, yet code 10 is
                // reported in every mode.
                if (this.input.mode == 2) {
                    Notifier.getInstance().playTone(10);
                }
                i = 10;
                break;
            case R.id.widgetview_dial_keyboard_key_0:
                i = 0;
                Notifier.getInstance().playTone(0);
                break;
            case R.id.widgetview_dial_keyboard_key_right:
            case R.id.widgetview_dial_keyboard_key_right_layout:
                i = 11;
                Notifier.getInstance().playTone(11);
                break;
        }
        // A mapped key has already played its tone by this point, even when no listener is
        // attached.
        if (i != -1 && this.input.listener != null) {
            this.input.listener.onAction(i, false);
        }
    }
}
