/*
 * Maps a long press on a dial-keyboard key view to the same codes as DialKeyClickListener: 0 to 9
 * for digits, 10 for left and 11 for right. It passes each code to the DKB_Input's listener with
 * the long-press flag set and plays no tone.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.DKB_Input;

public final class DialKeyLongClickListener implements View.OnLongClickListener {
    final DKB_Input input;

    public DialKeyLongClickListener(DKB_Input input) {
        this.input = input;
    }

    @Override
    public final boolean onLongClick(View view) {
        int id = view.getId();
        // Stays -1 for unmapped ids, which skips the callback.
        int i = -1;
        switch (id) {
            case R.id.widgetview_dial_keyboard_key_1:
                i = 1;
                break;
            case R.id.widgetview_dial_keyboard_key_2:
                i = 2;
                break;
            case R.id.widgetview_dial_keyboard_key_3:
                i = 3;
                break;
            case R.id.widgetview_dial_keyboard_key_4:
                i = 4;
                break;
            case R.id.widgetview_dial_keyboard_key_5:
                i = 5;
                break;
            case R.id.widgetview_dial_keyboard_key_6:
                i = 6;
                break;
            case R.id.widgetview_dial_keyboard_key_7:
                i = 7;
                break;
            case R.id.widgetview_dial_keyboard_key_8:
                i = 8;
                break;
            case R.id.widgetview_dial_keyboard_key_9:
                i = 9;
                break;
            case R.id.widgetview_dial_keyboard_key_left:
            case R.id.widgetview_dial_keyboard_key_left_layout:
                i = 10;
                break;
            case R.id.widgetview_dial_keyboard_key_0:
                i = 0;
                break;
            case R.id.widgetview_dial_keyboard_key_right:
            case R.id.widgetview_dial_keyboard_key_right_layout:
                i = 11;
                break;
        }
        // For example, long-pressing the 0 key sends onAction(0, true).
        if (i != -1 && this.input.listener != null) {
            this.input.listener.onAction(i, true);
        }
        // Returning true consumes the event for every id, mapped or not, so Android does not also
        // perform a click after the long press.
        return true;
    }
}
