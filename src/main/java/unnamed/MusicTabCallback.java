/*
 * Retry handler for the list loading bar: event type 1 restarts the list load on a
 * MusicReloadThread and switches the view back to the loading bar. Other event types are ignored.
 */
package unnamed;

import android.view.View;

final class MusicTabCallback implements ActionCallback {
    final MusicSelectView owner;

    MusicTabCallback(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(final int eventType, Object arg1) {
        if (eventType == 1) {
            // The thread is started before the loading bar is shown, and its results arrive later
            // through the page handler.
            new MusicReloadThread(this).start();
            owner.loadingBar.setVisibility(View.VISIBLE);
            owner.musicListView.setVisibility(View.GONE);
            owner.loadingBar.showLoading(true);
        }
    }
}
