/*
 * Plays a GIF on a background thread. While the GifView reports playing, the loop advances the
 * decoder's current frame, hands the frame's bitmap to the view, posts an empty message to the
 * view's handler so the redraw happens on that handler's thread, and sleeps for the frame's delay.
 */
package unnamed;

import android.os.Message;
import android.os.SystemClock;

import com.evsafen.voip.widget.GifView;

public final class GifPlayThread extends Thread {
    final GifView view;

    private GifPlayThread(GifView gifView) {
        this.view = gifView;
    }

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public GifPlayThread(GifView gifView, byte b) {
        this(gifView);
    }

    @Override
    public final void run() {
        GifDecoder gifDecoder;
        if (GifView.getDecoder(this.view) != null) {
            while (GifView.isPlaying(this.view)) {
                if (!GifView.isPaused(this.view)) {
                    gifDecoder = GifView.getDecoder(this.view);
                    // Play mode 0 advances to the last frame and then holds it. Any other mode
                    // wraps back to firstFrame after the last frame.
                    if (gifDecoder.playMode == 0) {
                        if (gifDecoder.frames.next != null) {
                            gifDecoder.frames = gifDecoder.frames.next;
                        }
                    } else {
                        gifDecoder.frames = gifDecoder.frames.next;
                        if (gifDecoder.frames == null) {
                            gifDecoder.frames = gifDecoder.firstFrame;
                        }
                    }
                    GifFrameNode gifFrameNode = gifDecoder.frames;
                    GifView.setFrame(this.view, gifFrameNode.bitmap);
                    long j = gifFrameNode.delay;
                    // If the view has no handler, the thread exits at once instead of sleeping.
                    if (GifView.getHandler(this.view) != null) {
                        Message obtainMessage = GifView.getHandler(this.view).obtainMessage();
                        GifView.getHandler(this.view).sendMessage(obtainMessage);
                        SystemClock.sleep(j);
                        continue;
                    } else {
                        return;
                    }
                }
                // While paused, the loop polls every 10 ms.
                SystemClock.sleep(10);
            }
        }
    }
}
