/*
 * Handles the play button of an audio row. It toggles pause and resume on the selected row, or
 * switches to another row and loads that row's source on a background thread.
 */
package unnamed;

import android.view.View;

final class PlayButtonClickListener implements View.OnClickListener {
	
	final AudioListAdapter adapter;
	
	PlayButtonClickListener(AudioListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		final int position = (Integer) view.getTag();
		
		// saveBusy lets only one click through at a time; it is cleared in the finally block
		// below, or by PlaySourceThread on the other path.
		synchronized (adapter.owner.saveBusy) {
			if ((Boolean) adapter.owner.saveBusy)
				return;
			adapter.owner.saveBusy = true;
		}
		
		adapter.owner.playState = 2;

		if (adapter.owner.selectedPosition == position) {
			try {
				if (adapter.owner.recorder.isPlaying()) {
					adapter.owner.recorder.pause();
					adapter.owner.tryPlayBusy = true;
					adapter.owner.sendBusy = false;
				}
				else {
					adapter.owner.recorder.play();
					// Resuming from a nonzero position shows the pause icon at once; a zero
					// position keeps the spinner until progress arrives.
					adapter.owner.tryPlayBusy = (adapter.owner.recorder.player != null ? adapter.owner.recorder.player.getCurrentPosition() : 0L) > 0L;
					adapter.owner.sendBusy = true;
				}
			}
			catch (Exception ex) {
				adapter.owner.tryPlayBusy = true;
			}
			finally {
				adapter.owner.adapter.notifyDataSetChanged();
				adapter.owner.saveBusy = false;
			}
		}
		else {
			adapter.owner.recorder.stop();
			adapter.owner.tryPlayBusy = false;
			adapter.owner.selectedPosition = position;
			adapter.owner.sendBusy = true;
			adapter.owner.adapter.notifyDataSetChanged();
			// This listener flips the row to the pause icon on the first progress report.
			adapter.owner.recorder.setProgressListener(new PlayPrepareListener(adapter));
			new PlaySourceThread(adapter, position).start();
		}
	}
}
