package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;

/**
 * Records a greeting (RecordThread) and plays such a recording back on its own thread; playback
 * tells the listener its position and its state: 1 playing, 2 finished, -1 failed.
 */
public final class VoiceManager {
    public VoiceListener listener;
    RecordThread recorder;
    /**
     * volatile so the playback loop sees stopPlayback called from another thread.
     */
    volatile boolean playing;

    public void startRecording(long maxMs) {
        // Only clears the old recorder's flag; the new recorder starts without waiting for the old
        // one to end.
        stopRecording();
        recorder = new RecordThread(this, maxMs);
        recorder.start();
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.running = false;
        }
    }

    public void startPlayback(final String path) {
        // Set before the thread starts, so a stopPlayback called before it runs still stops it.
        playing = true;
        new Thread("voice_playback") {
            @Override
            public void run() {
                // Stays 2 when the file ends or playback is stopped; only an exception makes it
                // -1.
                int state = 2;
                AudioTrack track = null;
                try (FileInputStream in = new FileInputStream(path)) {
                    int size = Math.max(AudioTrack.getMinBufferSize(RecordThread.sampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 320);
                    track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, RecordThread.sampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                    track.play();
                    if (listener != null) {
                        listener.onStateChanged(1);
                    }
                    byte[] buffer = new byte[320];
                    long bytes = 0;
                    for (int n; playing && (n = in.read(buffer)) > 0; ) {
                        track.write(buffer, 0, n);
                        bytes += n;
                        if (listener != null) {
                            // bytes / 16 is milliseconds when 16 bytes make 1 ms, as with 8000
                            // 16-bit mono samples a second: each 320-byte buffer adds 20.
                            listener.onProgress(bytes / 16);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    state = -1;
                } finally {
                    if (track != null) {
                        track.release();
                    }
                }
                playing = false;
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }.start();
    }

    public void stopPlayback() {
        playing = false;
    }
}
