package unnamed;

/**
 * A width and height in pixels.
 */
public final class ImageSize
{
	/**
	 * Zero is allowed; ImageLoader starts from 0x0.
	 */
	public int width;
	public int height;

	public ImageSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
