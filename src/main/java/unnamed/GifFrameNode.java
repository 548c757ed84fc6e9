package unnamed;

import android.graphics.Bitmap;

/**
 * One decoded GIF frame with its delay in milliseconds, linked to the next frame.
 */
public final class GifFrameNode
{
	public Bitmap bitmap;
	public int delay;
	/**
	 * A null next means no frame follows this one.
	 */
	public GifFrameNode next;

	public GifFrameNode(Bitmap bitmap, int delay)
	{
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
