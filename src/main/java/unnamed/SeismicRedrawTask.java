/*
 * Invalidates the SeismicView when run. It must run on the UI thread, because View.invalidate
 * belongs there.
 */
package unnamed;

import com.evsafen.voip.widget.SeismicView;

public final class SeismicRedrawTask implements Runnable {
    final SeismicView view;

    public SeismicRedrawTask(SeismicView seismicView) {
        this.view = seismicView;
    }

    @Override
    public final void run() {
        this.view.invalidate();
    }
}
