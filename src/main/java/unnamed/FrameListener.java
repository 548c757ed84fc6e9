package unnamed;

/**
 * Told by GifDecoder after each frame (its count so far) and at the end (-1), with success.
 */
public interface FrameListener
{
	void onDecodeResult(boolean success, int frameCount);
}
