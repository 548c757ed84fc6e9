/*
 * Touch handler for CMC buttons. A press (action 0) sets the selected background. A release
 * (action 1) on the zhebo button sets the red background and notifies CMC's listener with code 4.
 * A release on any other button restores the selected background and sends code 7.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CMC;

public final class ButtonTouchListener
    implements android.view.View.OnTouchListener
{
    final CMC view;

    public ButtonTouchListener(CMC cmc)
    {
        view = cmc;
    }

    public final boolean onTouch(View view1, MotionEvent motionevent)
    {
        if (motionevent.getAction() == 0)
            view1.setBackgroundResource(R.drawable.call_buttom_sel);
        else
        if (motionevent.getAction() == 1)
            if (view1.getId() == R.id.ui_callmain_cols_overlayout_zhebo)
            {
                view1.setBackgroundResource(R.drawable.ui_button_red);
                CMC.notifyListener(view, 4, view);
            } else
            {
                view1.setBackgroundResource(R.drawable.call_buttom_sel);
                CMC.notifyListener(view, 7, view);
            }
        // Returning true consumes every event, so the view never gets its own click callback.
        return true;
    }
}
