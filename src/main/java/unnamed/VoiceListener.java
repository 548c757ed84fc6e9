package unnamed;

/**
 * Told of playback state changes, the position in milliseconds and the end of a recording.
 */
interface VoiceListener {
    void onStateChanged(int state);

    /**
     * Called on the playback thread after each buffer is written.
     */
    void onProgress(long milliseconds);

    void onRecordFinished(RecordThread recorder, boolean success);
}
