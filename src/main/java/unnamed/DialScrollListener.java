/*
 * Switches MainDial to panel 4 on every scroll-state change of the list, including when scrolling
 * stops; onScroll position updates are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialScrollListener implements AbsListView.OnScrollListener {
    final MainDial dial;

    public DialScrollListener(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        dial.switchPanel(4);
    }
}
