/*
 * Touch handler for the control whose text and icon are named mute; it does nothing while
 * callState is 1. A press highlights the control. A release or cancel flips AudioRouter's
 * speakerOn flag, redraws the text and icon to match the new value and notifies CMC's listener
 * with code 1.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CMC;

public final class MuteTouchListener
    implements android.view.View.OnTouchListener
{
    final CMC view;

    public MuteTouchListener(CMC cmc)
    {
        view = cmc;
    }

    public final boolean onTouch(View view1, MotionEvent motionevent)
    {
        if (view.callState != 1)
        {
            if (motionevent.getAction() == 0)
            {
                CMC.getMuteText(view).setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
                CMC.getMuteIcon(view).setImageResource(R.drawable.calling_mute_ico_sel);
            } else
            if (motionevent.getAction() == 1 || motionevent.getAction() == 3)
            {
                AudioRouter audiorouter = AudioRouter.getInstance();
                boolean flag;
                if (!audiorouter.speakerOn)
                    flag = true;
                else
                    flag = false;
                audiorouter.speakerOn = flag;
                // The look follows the flag just written, so a release that leaves speakerOn false
                // returns the control to its default color and icon.
                if (AudioRouter.getInstance().speakerOn)
                {
                    CMC.getMuteText(view).setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
                    CMC.getMuteIcon(view).setImageResource(R.drawable.calling_mute_ico_sel);
                } else
                {
                    CMC.getMuteText(view).setTextColor(ResourceUtils.getColor(R.color.ui_calling_default_text));
                    CMC.getMuteIcon(view).setImageResource(R.drawable.calling_mute_ico);
                }
                CMC.notifyListener(view, 1, view);
            }
        }
        // Returning true consumes every event, so no click callback follows.
        return true;
    }
}
