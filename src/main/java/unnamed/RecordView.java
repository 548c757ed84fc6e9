/*
 * Page for recording a voice clip and playing it back. onInit binds the views and makes
 * recordCallback the host activity's activityCallback. It also gives VoiceManager its listener and
 * points the back, go, record, try-play and get-audio views at one RecordPageClicks instance. The
 * remaining methods switch icons and progress visibility and manage one Dialogs playback wrapper
 * at a time. They touch views found in onInit, so they must not run before it. onRelease stops
 * recording and playback and closes the wrapper.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public final class RecordView extends EntityPage {

    private Button goButton;

    LinearLayout recordLayout;
    ImageView recordIcon;

    LinearLayout tryPlayLayout;
    ImageView tryPlayIcon;

    LinearLayout getAudioLayout;
    ImageView getAudioIcon;

    ProgressBar recordProgress;
    TextView timerText;

    VoiceManager player  = new VoiceManager();
    RecordThread recorder = null;

    boolean recording = false;
    boolean playing = false;

    Object recordBusy = false;
    Object sendBusy = false;
    Object tryPlayBusy = false;
    Object stopBusy = false;

    long startTime  = 0L;
    /**
     * Path used for try-play. setTryPlayState(false) resets it to the empty string.
     */
    String tryPlayPath = "";
    boolean audioRouted = false;

    /**
     * startPlayback compares this with 2 to decide whether tryPlayPath survives a failed start.
     */
    int tryPlayState = 0;

    /**
     * At most one playback wrapper is held. startPlayback and onRelease close it before dropping
     * the reference.
     */
    Dialogs mediaPlayer = null;
    Handler handler  = new RecordPageHandler(this);
    VoiceListener playerCallback = new RecordPlaybackListener(this);
    PayCallback recordCallback = new RecordActivityResultHandler(this);


    public RecordView(Context context, EntityActivity activity) {
        super(context, activity);

        this.inflateView(R.layout.ui_view_record);
    }

    @Override
    public final void onInit() {

        timerText = (TextView) this.findChildView(R.id.view_record_timer);
        goButton = (Button) this.findChildView(R.id.view_title_go_button);

        recordProgress = (ProgressBar) this.findChildView(R.id.view_record_reco_load);
        recordLayout = (LinearLayout) this.findChildView(R.id.view_record_reco_layout);
        recordIcon = (ImageView) this.findChildView(R.id.view_record_reco);
        tryPlayLayout = (LinearLayout) this.findChildView(R.id.view_record_try_play_layout);
        tryPlayIcon = (ImageView) this.findChildView(R.id.view_record_try_play_ico);
        getAudioLayout = (LinearLayout) this.findChildView(R.id.view_record_get_audio_layout);
        getAudioIcon = (ImageView) this.findChildView(R.id.view_record_get_audio_ico);

        this.getEntityActivity().activityCallback = this.recordCallback;
        this.player.listener = this.playerCallback;

        RecordPageClicks clickListener  = new RecordPageClicks(this);
        this.goButton.setOnClickListener(clickListener);
        this.findChildView(R.id.view_title_back_button).setOnClickListener(clickListener);
        this.recordLayout.setOnClickListener(clickListener);
        this.tryPlayLayout.setOnClickListener(clickListener);
        this.getAudioLayout.setOnClickListener(clickListener);

        // The page starts in the not-playable state, so the try-play icon shows its error image
        // and tryPlayPath is empty.
        this.setTryPlayState(false);
    }

    final void setRecordingState(boolean recording) {
        if (recording) {
            recordIcon.setImageResource(R.drawable.record_end);
        } else {
            recordIcon.setImageResource(R.drawable.record_start);
        }
    }

    /**
     * Returns true when the wrapper is built, its source is set and the icon switches to play. Any
     * exception closes the wrapper, resets the try-play state and returns false.
     */
    final boolean startPlayback(String uri) {
        boolean retVal = true;

        // The previous wrapper is closed first, so only one exists at a time.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.close();
            this.mediaPlayer = null;
        }

        try {

            this.mediaPlayer = new Dialogs(this.getEntityActivity());
            this.mediaPlayer.setStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setSource(Uri.parse(uri));
            this.setTryPlayState(true);

            MediaPlayer nativePlayer = this.mediaPlayer.player;
            if (nativePlayer != null) {
                // The completion listener is attached only when the wrapper exposes a MediaPlayer,
                // and PlaybackCompletionListener receives this page.
                nativePlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
        } catch (Exception e) {

            if (this.mediaPlayer != null) {
                this.mediaPlayer.close();
                this.mediaPlayer = null;
            }

            // setTryPlayState(false) clears tryPlayPath, so when the state is 2 the path is saved
            // and restored around that call. In any other state the path is left empty.
            if (this.tryPlayState == 2) {

                String oldTryPlayPath = this.tryPlayPath;
                this.setTryPlayState(false);
                this.tryPlayPath = oldTryPlayPath;
            } else {

                this.setTryPlayState(false);
            }

            retVal = false;
            Logger.logException(e);
        }

        return retVal;
    }

    @Override
    public final void onRelease() {

        try {

            // Each stop call has its own try, so a failure while stopping the recording still lets
            // playback stop. Both failures are ignored.
            this.player.stopRecording();
        } catch (Exception e) {

        }
        try {

            this.player.stopPlayback();
        } catch (Exception e) {
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.close();
            this.mediaPlayer = null;
        }
    }

    /**
     * true shows the spinner in place of the record icon; false reverses the swap.
     */
    final void showLoading(boolean loading) {
        if (loading) {
            this.recordProgress.setVisibility(View.VISIBLE);
            this.recordIcon.setVisibility(View.GONE);
        } else {
            this.recordProgress.setVisibility(View.GONE);
            this.recordIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the false branch clears tryPlayPath.
     */
    final void setTryPlayState(boolean playable) {
        if (playable) {
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
        } else {
            this.tryPlayPath = "";
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_error);
        }

    }

    /**
     * true shows the paused image. false shows the play image, the same one setTryPlayState(true)
     * uses.
     */
    final void setTryPlayPaused(boolean paused) {
        if (paused) {
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_pase);
        } else {
            this.tryPlayIcon.setImageResource(R.drawable.record_try_play_play);
        }

    }
}
