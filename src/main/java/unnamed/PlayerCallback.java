/*
 * Turns player and recorder events into handler messages and state flags on the music page.
 */
package unnamed;

final class PlayerCallback implements VoiceListener {
	
	final MusicSelectView owner;
	
	PlayerCallback(MusicSelectView owner){
		this.owner = owner;
	}

	@Override
	public final void onStateChanged(int playState) {
		// States -1 and 2 end playback, and message 0x04 carries whether the state was 2.
		if (playState == -1 || playState == 2) {
			owner.isPlaying = false;
			owner.tryPlayLockBusy = false;
			owner.handler.sendMessage(owner.handler.obtainMessage(0x04, playState == 2));
		}
		else if (playState == 1)
			owner.isPlaying = true;
	}

	@Override
	public final void onProgress(long milliseconds) {
		if (owner.timerText != null && owner.handler != null) {
			// Example: 65000 ms becomes 65 seconds before formatting.
			long progress = milliseconds / 1000;
			owner.handler.sendMessage(owner.handler.obtainMessage(0x01, DateUtil.formatDuration(progress)));
		}
	}
	
	@Override
	public final void onRecordFinished(RecordThread thread, boolean success) {
		owner.playerCallback = thread;
		if (success) {
			// On success the previous file is deleted and replaced by the new recording's path.
			FileUtils.deleteFile(owner.selectedPath);
			owner.selectedPath = owner.playerCallback.getPath();
			owner.playState = 0;
			owner.handler.sendEmptyMessage(0x03);
		}
		owner.handler.sendEmptyMessage(0x02);
		owner.stopBusy = false;
		owner.recordBusy = false;
		owner.isRecording = false;
	}
}
