/*
 * Forwards a click on the ProcessBarExt to its retry callback with code 1 and the bar itself, and
 * does nothing when no callback is set.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.ProcessBarExt;

public final class ProgressBarClickListener implements View.OnClickListener {
    final ProcessBarExt bar;

    public ProgressBarClickListener(ProcessBarExt processBarExt) {
        this.bar = processBarExt;
    }

    @Override
    public final void onClick(View view) {
        if (ProcessBarExt.getRetryCallback(this.bar) != null) {
            ProcessBarExt.getRetryCallback(this.bar).onAction(1, this.bar);
        }
    }
}
