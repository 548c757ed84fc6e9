/*
 * Touch handler for the handsfree control that ignores every event while callState is 1. A press
 * highlights the text and icon. A release or cancel flips AudioRouter's inCall flag, applies it as
 * the audio path, has CMC refresh the handsfree state and notifies CMC's listener with code 2.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CMC;

public final class HandsfreeTouchListener
    implements android.view.View.OnTouchListener
{
    final CMC view;

    public HandsfreeTouchListener(CMC cmc)
    {
        view = cmc;
    }

    public final boolean onTouch(View view1, MotionEvent motionevent)
    {
        if (view.callState != 1)
        {
            if (motionevent.getAction() == 0)
            {
                CMC.getHandsfreeText(view).setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
                CMC.getHandsfreeIcon(view).setImageResource(R.drawable.calling_handsfree_ico_sel);
            } else
            if (motionevent.getAction() == 1 || motionevent.getAction() == 3)
            {
                AudioRouter audiorouter = AudioRouter.getInstance();
                boolean flag;
                // Plain toggle: true becomes false and false becomes true.
                if (!audiorouter.inCall)
                    flag = true;
                else
                    flag = false;
                audiorouter.inCall = flag;
                audiorouter.setAudioPath(audiorouter.inCall);
                view.updateHandsfreeState();
                CMC.notifyListener(view, 2, view);
            }
        }
        // All events are consumed, including those skipped while callState is 1.
        return true;
    }
}
