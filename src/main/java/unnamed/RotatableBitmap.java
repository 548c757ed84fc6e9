/*
 * Pairs a bitmap with a rotation in degrees and reports its width and height as they appear after
 * rotation.
 */
package unnamed;

import android.graphics.Bitmap;

public final class RotatableBitmap
{

    public RotatableBitmap(Bitmap bitmap1)
    {
        bitmap = bitmap1;
        rotation = 0;
    }

    public Bitmap bitmap;
    public int rotation;

    private boolean isRotated()
    {
        // Odd multiples of 90 swap the sides. For example, 90 and 270 give 1 and 3, so they count
        // as rotated; 180 gives 2 and 45 gives 0, so neither does.
        return rotation / 90 % 2 != 0;
    }

    public final int getRotatedHeight()
    {
        if(isRotated())
            return bitmap.getWidth();
        else
            return bitmap.getHeight();
    }

    public final int getRotatedWidth()
    {
        if(isRotated())
            return bitmap.getHeight();
        else
            return bitmap.getWidth();
    }
}
