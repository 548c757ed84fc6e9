/*
 * Receives player events for the record page and turns them into RecordView flag changes and
 * RecordPageHandler messages. State changes end try-play, and progress drives both the timer and
 * an automatic stop. A finished recording becomes the clip to preview.
 */
package unnamed;

final class RecordPlaybackListener implements VoiceListener {
    final RecordView owner;

    RecordPlaybackListener(RecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(int state) {
        switch (state) {
            // State 1 marks playback as running; both 2 and -1 end it and release tryPlayBusy, and
            // message 4 carries whether the state was 2.
            case 1:
                owner.playing = true;
                break;
            case -1:
            case 2:
                owner.playing = false;
                owner.tryPlayBusy = false;
                owner.handler.sendMessage(owner.handler.obtainMessage(4, Boolean.valueOf(2 == state)));
                break;
        }
    }

    @Override
    public final void onProgress(long pos) {
        if (null != owner.timerText) {
            // Example: pos 4,001,000 gives count 4001, which passes the 4000 check and stops
            // recording; 4,000,999 gives 4000 and does not.
            int count = (int) (pos / 1000);
            if (owner.handler != null) {
                //录音时常回调
                owner.handler.sendMessage(owner.handler.obtainMessage(1, DateUtil.formatDuration(count)));
                if (count > 4000) {
                    // The same stopBusy guard as the record button, so an automatic stop and a tap
                    // cannot both call stopRecording.
                    synchronized (owner.stopBusy) {
                        if ((Boolean) owner.stopBusy) {
                            return;
                        }
                        owner.stopBusy = true;
                    }
                    owner.handler.sendEmptyMessage(6);
                    owner.player.stopRecording();
                }
            }
        }
    }

    @Override
    public final void onRecordFinished(RecordThread recorder, boolean succ) {
        // The recorder is stored even on failure. Only success sets the path and tryPlayState 0,
        // which makes the next upload's last flag true.
        owner.recorder = recorder;
        if (succ) {
            owner.tryPlayPath = owner.recorder.getPath();
            owner.tryPlayState = 0;
            owner.handler.sendEmptyMessage(3);
        }
        // Message 2 goes out on both success and failure, hiding the spinner.
        owner.handler.sendEmptyMessage(2);
        //修改停止录音模式
        owner.stopBusy = false;
        // Clearing these flags lets the record button start a new recording.
        owner.recordBusy = false;
        owner.recording = false;
    }
}
