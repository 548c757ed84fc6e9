/*
 * Handles the send, try-play, record and back buttons of the music page's recording panel.
 * Try-play and record toggle on MusicSelectView flags (isPlaying, isRecording). Each start or stop
 * is guarded by a Boolean busy field that is checked and set under a lock, so a second tap while
 * one is pending is ignored. Send hands the recorded file to submitMusic.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class MusicSelectClickListener implements View.OnClickListener {
    final MusicSelectView owner;

    MusicSelectClickListener(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_record_send_layout:
                // false selects the recorded-file branch of submitMusic, so the index 0 is not
                // used.
                owner.submitMusic(false, 0);
                break;
            case R.id.view_record_try_play_layout:
                // Try-play only responds while playState is 0.
                if (0 == owner.playState) {
                    if (owner.isPlaying) {
                        owner.stopPlayback();
                    } else if (!StringUtil.isEmpty(owner.selectedPath)) {
                        synchronized (owner.tryPlayLockBusy) {
                            // A start still pending makes the tap a no-op; stopPlayback clears
                            // this flag once playback is stopped.
                            if ((Boolean) owner.tryPlayLockBusy) {
                                break;
                            }
                            owner.tryPlayLockBusy = true;
                        }
                        //开始
                        owner.isPlaying = true;
                        owner.setPlayIcon(true);
                        owner.mediaPlayer.startPlayback(owner.selectedPath);
                        // Audio routing (mode 2, speaker on) is applied only on the first play
                        // during the page's lifetime.
                        if (true != owner.hasReportedPlay) {
                            owner.hasReportedPlay = true;
                            AudioRouter.getInstance().setAudioMode(2);
                            AudioRouter.getInstance().setSpeakerOn(true);
                        }
                    } else {
                        // With nothing selected to play, the guard is released so a later tap can
                        // start playback.
                        owner.tryPlayLockBusy = false;
                    }
                }
                break;
            case R.id.view_record_reco_layout: {
                if (!owner.isRecording) {
                    synchronized (owner.recordBusy) {
                        if ((Boolean) owner.recordBusy) {
                            break;
                        }
                        owner.recordBusy = true;
                    }
                // 1. 停止播放音频
                    owner.stopPlayback();
                // 2. 开始录音
                    owner.isRecording = true;
                    owner.setRecordingIcon(true);
                    // setTryPlayIcon(false) also empties selectedPath, so the previous recording
                    // can no longer be played or sent once a new one starts.
                    owner.setTryPlayIcon(false);
                    // The argument evaluates to 300000 (5 * 60 * 1000).
                    owner.mediaPlayer.startRecording(5 * 60 * 1000);
                } else {
                    //结束
                    synchronized (owner.stopBusy) {
                        // A stop already in progress makes further taps no-ops.
                        if ((Boolean) owner.stopBusy) {
                            break;
                        }
                        owner.stopBusy = true;
                    }
                    // The record icon is swapped for a spinner until the recorder reports back.
                    owner.setLoading(true);
                    owner.mediaPlayer.stopRecording();
                }
            }
            break;
            case R.id.view_title_back_button:
                owner.getEntityActivity().finish();
                break;
        }
    }
}
