/*
 * Loads the selected item's audio source off the UI thread and starts playback if it is still
 * wanted.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

final class PlaySourceThread extends Thread {
	
	final AudioListAdapter adapter;
	
	final int position;
	
	PlaySourceThread(AudioListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void run() {
		try {
			// Reads the current selectedPosition rather than the position passed in, so it loads
			// whichever row is selected now.
			adapter.owner.recorder.setDataSource(Uri.parse(adapter.owner.adapter.getAudioItem(adapter.owner.selectedPosition).path));
			if (adapter.owner.sendBusy)
				adapter.owner.recorder.play();
		}
		catch (IOException ex) {
			// Only a failure on the still-selected row resets the state and asks the handler to
			// redraw the list.
			if (adapter.owner.selectedPosition == position) {
				adapter.owner.sendBusy = false;
				adapter.owner.tryPlayBusy = true;
				Logger.logException(ex);
				adapter.owner.handler.sendEmptyMessage(0x06);
			}
		}
		adapter.owner.saveBusy = false;
	}
}
