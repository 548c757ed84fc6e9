/*
 * Resets the record page's try-play button to its not-playing look when the MediaPlayer finishes a
 * clip.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
        implements MediaPlayer.OnCompletionListener {
    final RecordView owner;

    PlaybackCompletionListener(RecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        owner.setTryPlayPaused(false);
    }
}
