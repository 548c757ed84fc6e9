/*
 * Routes clicks within a DKB_Tip to its callback by view id. The left area sends -1 with no
 * argument, the right area sends 1 and the input area sends 0, both with the tip itself. Other
 * ids, or a null callback, do nothing.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.DKB_Tip;

public final class TipClickListener implements View.OnClickListener {
    final DKB_Tip tip;

    public TipClickListener(DKB_Tip dKB_Tip) {
        this.tip = dKB_Tip;
    }

    @Override
    public final void onClick(View view) {
        if (this.tip.callback != null) {
            switch (view.getId()) {
                case R.id.widgetview_dial_keyboard_tip_left:
                    this.tip.callback.onAction(-1, null);
                    return;
                case R.id.widgetview_dial_keyboard_tip_right:
                    this.tip.callback.onAction(1, this.tip);
                    return;
                case R.id.widgetview_dial_keyboard_tip_input_layout:
                    this.tip.callback.onAction(0, this.tip);
                    return;
                default:
                    return;
            }
        }
    }
}
