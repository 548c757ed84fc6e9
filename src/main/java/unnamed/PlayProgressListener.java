package unnamed;

/**
 * Told the playback position in milliseconds.
 */
interface PlayProgressListener {
    /**
     * The position from the start of playback, not the time since the last call.
     */
    void onProgress(long milliseconds);
}
