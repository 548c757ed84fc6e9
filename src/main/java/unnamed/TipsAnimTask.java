/*
 * Runs one timer step of a TipsView height animation. While expanding, it adds visibilityState to
 * elapsed and posts message 1 until elapsed reaches total. Otherwise it adds visibilityState to
 * total and posts 0 until total reaches elapsed, then posts -1. Reaching the end in either
 * direction cancels animTimer.
 */
package unnamed;

import com.evsafen.voip.widget.TipsView;

import java.util.TimerTask;

public final class TipsAnimTask extends TimerTask {
    public boolean expanding = false;
    public int elapsed;
    public int total;
    final TipsView view;

    public TipsAnimTask(TipsView tipsView) {
        this.view = tipsView;
    }

    public TipsAnimTask(TipsView tipsView, byte b) {
        this(tipsView);
    }

    @Override
    public final void run() {
        // For example, expanding with elapsed 0, total 30 and a step of 10 posts message 1 three
        // times, then cancels the timer on the fourth run.
        if (this.expanding) {
            if (this.elapsed >= this.total) {
                this.view.animTimer.cancel();
                return;
            } else {
                this.elapsed += this.view.visibilityState;
                this.view.animHandler.sendEmptyMessage(1);
                return;
            }
        } else if (this.total >= this.elapsed) {
            this.view.animTimer.cancel();
            this.view.animHandler.sendEmptyMessage(-1);
            return;
        } else {
            this.total += this.view.visibilityState;
            this.view.animHandler.sendEmptyMessage(0);
            return;
        }
    }
}
