package unnamed;

/**
 * Told by GifDecoder whether a frame was decoded, and which.
 */
public interface FrameListener {
    /**
     * frame names the frame whether or not it decoded.
     */
    void onFrameDecoded(boolean success, int frame);
}
