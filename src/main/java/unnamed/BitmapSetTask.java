/*
 * Defers a call to setRotateBitmapResetBase on the given view until run, passing the bitmap and
 * reset flag captured at construction.
 */
package unnamed;

import com.evsafen.voip.widget.cropimage.TouchImageBase;

public final class BitmapSetTask
    implements Runnable
{

    public BitmapSetTask(TouchImageBase touchimagebase, RotatableBitmap rotatablebitmap, boolean flag)
    {
        view = touchimagebase;
        bitmap = rotatablebitmap;
        reset = flag;
    }

    final TouchImageBase view;
    final RotatableBitmap bitmap;
    final boolean reset;

    @Override
    public final void run()
    {
        view.setRotateBitmapResetBase(bitmap, reset);
    }
}
