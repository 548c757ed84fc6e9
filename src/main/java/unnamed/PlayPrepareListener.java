/*
 * One-shot listener that marks playback as started on the first progress report.
 */
package unnamed;

final class PlayPrepareListener implements PlayProgressListener {
	
	final AudioListAdapter adapter;
	
	PlayPrepareListener(AudioListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onProgress(long milliseconds) {
		if (milliseconds >= 0) {
			// Unregisters itself so later ticks do nothing here.
			adapter.owner.recorder.setProgressListener(null);
			adapter.owner.tryPlayBusy = true;
			adapter.owner.adapter.notifyDataSetChanged();
		}
	}
}
