/*
 * Handles the record page's buttons: send, back, pick system audio, record and try-play. Record
 * and try-play toggle on RecordView flags (recording, playing), guarded by Boolean busy fields
 * that are checked and set under a lock. RecordPlaybackListener clears those flags when the player
 * reports back. Send and pick-audio open other activities whose results return through
 * RecordActivityResultHandler with request codes 100 and 101. Try-play uses player for a recorded
 * clip (tryPlayState 0) and mediaPlayer for a picked file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiSelectAuido;

final class RecordPageClicks implements View.OnClickListener {
    final RecordView owner;

    RecordPageClicks(RecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_title_go_button:
                // Sending needs a clip; without tryPlayPath, an error dialog is shown.
                if (!StringUtil.isEmpty(owner.tryPlayPath)) {
                    StateEntry selfstate = StateDao.loadState();
                    // A missing state or a kind of 0 leads to the bind-phone page instead of the
                    // picker.
                    if (selfstate != null
                            && 0 != selfstate.kind) {
                        try {
                            // DialUtils.getRecordContact() feeds the picker intent;
                            // MusicSelectView.loadMusicList sets those record contact values from
                            // the server's counts and message.
                            Intent selectIntent = IntentBuilder.buildMaxIntent(DialUtils.getRecordContact());
                            // Request code 100 is what RecordActivityResultHandler matches to read
                            // the chosen phones; any exception while launching is dropped.
                            ActivityLauncher.launchForResult(PageType.VSelectPhonelist, selectIntent,
                                    owner.getEntityActivity(), 100);
                        } catch (Exception e) {
                        }
                    } else {
                        // 转绑定手机页
                        Intent mintent = IntentBuilder.buildCheckIntent(false);
                        ActivityLauncher.launch(PageType.VBindPhone, (Context) owner.getEntityActivity(),
                                mintent);
                        AppUtils2.showToast(owner.getEntityActivity(),
                                (ResourceUtils.getString(R.string.record_sumbit_bind_phone)));

                    }
                } else {
                    AppUtils2.showMessageDialog(owner.getEntityActivity(),
                            (ResourceUtils.getString(R.string.record_sumbit_error)));
                }
                break;
            case R.id.view_title_back_button:
                owner.getEntityActivity()
                        .finish();
                break;
            case R.id.view_record_get_audio_layout:
                //获取系统音频
                Intent audioIntent = new Intent();
                audioIntent.putExtra("type", 1);
                audioIntent.setClass(owner.getEntityActivity(), UiSelectAuido.class);
                // Request code 101 routes the picked file to the branch of
                // RecordActivityResultHandler that sets tryPlayPath.
                owner.getEntityActivity().startActivityForResult(audioIntent, 101);
                break;
            case R.id.view_record_reco_layout: {
                // recording stays true from the start tap until onRecordFinished resets it.
                if (!owner.recording) {
                    synchronized (owner.recordBusy) {
                        // A start still pending makes the tap a no-op; onRecordFinished clears
                        // recordBusy.
                        if ((Boolean) owner.recordBusy) {
                            break;
                        }
                        owner.recordBusy = true;
                    }
                    // 1. 停止播放音频
                    if (owner.mediaPlayer != null) {
                        // The picked-file player is closed and cleared before recording starts.
                        owner.mediaPlayer.close();
                        owner.mediaPlayer = null;
                    }
                    // Any running try-play of a recorded clip is stopped as well.
                    if (owner.playing) {
                        owner.playing = false;
                        owner.player.stopPlayback();
                        owner.setTryPlayPaused(false);
                    }
                    // 2. 开始录音
                    owner.recording = true;
                    owner.setRecordingState(true);
                    owner.setTryPlayState(false);
                    // Started with 0L, where MusicSelectClickListener passes 300000;
                    // RecordPlaybackListener.onProgress stops the recording once its count passes
                    // 4000.
                    owner.player.startRecording(0L);
                } else {

                    synchronized (owner.stopBusy) {
                        // A stop already requested, by a tap or by onProgress, makes this tap a
                        // no-op.
                        if ((Boolean) owner.stopBusy) {
                            break;
                        }
                        owner.stopBusy = true;
                    }
                    // The spinner stays until message 2 from onRecordFinished hides it.
                    owner.showLoading(true);
                    owner.player.stopRecording();
                }
            }
            break;
            case R.id.view_record_try_play_layout:

                // tryPlayState 0 means a recorded clip played through player; other states use
                // mediaPlayer.
                if (0 == owner.tryPlayState) {
                    if (owner.playing) {
                        owner.playing = false;
                        owner.player.stopPlayback();
                        owner.setTryPlayPaused(false);
                    } else if (!StringUtil.isEmpty(owner.tryPlayPath)) {
                        synchronized (owner.tryPlayBusy) {
                            // A start still pending makes the tap a no-op; RecordPlaybackListener
                            // clears tryPlayBusy when playback ends.
                            if ((Boolean) owner.tryPlayBusy) {
                                break;
                            }
                            owner.tryPlayBusy = true;
                        }
                        //开始
                        owner.playing = true;
                        owner.setTryPlayPaused(true);
                        owner.player.startPlayback(owner.tryPlayPath);
                        // Audio routing (mode 2, speaker on) is applied only on the first try-play
                        // of this page.
                        if (true != owner.audioRouted) {
                            owner.audioRouted = true;
                            AudioRouter.getInstance()
                                    .setAudioMode(2);
                            AudioRouter.getInstance()
                                    .setSpeakerOn(true);
                        }
                    } else {
                        // With no clip, the guard is released so a later tap can start.
                        owner.tryPlayBusy = false;
                    }
                } else {
                    // Without a picked-file player, the tap does nothing.
                    if (null != owner.mediaPlayer) {
                        if (owner.mediaPlayer.isPlaying()) {
                            owner.mediaPlayer.pause();
                            owner.setTryPlayPaused(false);
                        } else {
                            owner.mediaPlayer.play();
                            owner.setTryPlayPaused(true);
                        }
                    }
                }
                break;
        }
    }
}
