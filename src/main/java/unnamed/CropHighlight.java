/*
 * Holds the state of one crop rectangle: its rectangle in bitmap coordinates, the matrix that maps
 * it to the screen, its paints, its icons and its flags. CropHighlightSetup fills the public
 * fields directly, so matrix and cropRect must be set before either rectangle getter is called.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CropHighlight
{

    public CropHighlight(View view1)
    {
        mode = HighlightMode.NONE;
        fixedAspect = false;
        circle = false;
        outsidePaint = new Paint();
        dimPaint = new Paint();
        borderPaint = new Paint();
        view = view1;
    }

    public RectF imageRect;
    public Matrix matrix;
    public RectF cropRect;
    public float aspectRatio;
    public Rect displayRect;
    public View view;
    public boolean selected;
    public boolean dirty;
    public Drawable widthIcon;
    public Drawable heightIcon;
    public Drawable indicatorIcon;
    public int mode;
    public boolean fixedAspect;
    public boolean circle;
    public final Paint outsidePaint;
    public final Paint dimPaint;
    public final Paint borderPaint;

    public final Rect getCropRect()
    {
        // Each float edge is truncated toward zero; for example, 180.7 becomes 180.
        return new Rect((int)cropRect.left, (int)cropRect.top, (int)cropRect.right, (int)cropRect.bottom);
    }

    public final void setMode(int i)
    {
        // The view is redrawn only when the mode actually changes.
        if(i != mode)
        {
            mode = i;
            view.invalidate();
        }
    }

    public final Rect getDisplayRect()
    {
        // A copy is mapped so that cropRect stays in bitmap coordinates, and each edge is then
        // rounded to the nearest pixel.
        RectF rectf = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        matrix.mapRect(rectf);
        return new Rect(Math.round(rectf.left), Math.round(rectf.top), Math.round(rectf.right), Math.round(rectf.bottom));
    }

    public final void updateDisplayRect()
    {
        displayRect = getDisplayRect();
    }
}
