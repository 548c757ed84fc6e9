/*
 * Sends code 2 and the tip to the DKB_Tip's callback, which must already be set. Returning false
 * lets the normal click also run after the long press.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.DKB_Tip;

public final class TipLongClickListener implements View.OnLongClickListener {
    final DKB_Tip tip;

    public TipLongClickListener(DKB_Tip dKB_Tip) {
        this.tip = dKB_Tip;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.tip.callback.onAction(2, this.tip);
        return false;
    }
}
