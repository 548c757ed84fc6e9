/*
 * Touch handler for the keypad control that does nothing while callState is 1. A press highlights
 * the text and icon and flips CMC's keyboardOn flag. A release or cancel calls
 * toggleKeyboard(false), so the flag changes on the press, not on the release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CMC;

public final class KeypadTouchListener
    implements android.view.View.OnTouchListener
{
    final CMC view;

    public KeypadTouchListener(CMC cmc)
    {
        view = cmc;
    }

    public final boolean onTouch(View view1, MotionEvent motionevent)
    {
        if (view.callState != 1)
        {
            if (motionevent.getAction() == 0)
            {
                CMC.getKeyboardText(view).setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
                CMC.getKeyboardIcon(view).setImageResource(R.drawable.caling_keybord_ico_sel);
                boolean flag;
                if (!view.keyboardOn)
                    flag = true;
                else
                    flag = false;
                view.keyboardOn = flag;
            } else
            if (motionevent.getAction() == 1 || motionevent.getAction() == 3)
                view.toggleKeyboard(false);
        }
        return true;
    }
}
