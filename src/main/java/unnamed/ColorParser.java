package unnamed;

import android.graphics.Color;

/**
 * Colours that the server sends as text.
 */
public final class ColorParser
{
	/** The colour of text such as "#ff8800", defaultColor when it is none. */
	public static int parseColorOr(String text, int defaultColor)
	{
		try
		{
			// Null text fails on trim and an unknown colour name fails to parse; both give
			// defaultColor.
			return Color.parseColor(text.trim());
		}
		catch (Exception e)
		{
			return defaultColor;
		}
	}
}
