package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;

/**
 * One recording from the microphone into a temporary file (16-bit mono PCM, 8 kHz), until
 * stopped or maxMs (0: no limit) is reached. The owner's listener hears the length recorded so far
 * and, at the end, whether anything was recorded.
 */
public final class RecordThread extends Thread {
    static final int sampleRate = 8000;
    final VoiceManager owner;
    final long maxMs;
    final String path = StoragePaths.getTempMediaFile();
    /**
     * Volatile, so the loop sees a stop made from another thread.
     */
    volatile boolean running = true;

    RecordThread(VoiceManager owner, long maxMs) {
        this.owner = owner;
        this.maxMs = maxMs;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void run() {
        long bytes = 0;
        AudioRecord record = null;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // getMinBufferSize returns a negative error code when the format is not supported; max
            // then keeps 320.
            int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 320);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // 320 bytes are 160 samples, which is 20 ms at 8 kHz 16-bit mono.
            byte[] buffer = new byte[320];
            // 16 bytes are one millisecond.
            while (running && (maxMs <= 0 || bytes / 16 < maxMs)) {
                int n = record.read(buffer, 0, buffer.length);
                // A negative count is an error code; the loop stops and keeps what was already
                // written.
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                // The limit is checked only before each read, so a recording can run up to one
                // buffer (20 ms) past maxMs.
                bytes += n;
                if (owner.listener != null) {
                    owner.listener.onProgress(bytes / 16);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            // Any failure reports nothing recorded, even when some bytes were written.
            bytes = 0;
        } finally {
            if (record != null) {
                record.release();
            }
        }
        // Called only after the file is closed and the recorder released.
        if (owner.listener != null) {
            owner.listener.onRecordFinished(this, bytes > 0);
        }
    }
}
