package unnamed;

import com.evsafen.voip.widget.cropimage.TouchImageBase;

/**
 * Steps a zoom over 300 ms, reposting itself until the time is used up.
 */
public final class ZoomAnimator
    implements Runnable
{

    public ZoomAnimator(TouchImageBase touchimagebase, long time, float s, float s1, float f, float f1)
    {
        view = touchimagebase;
        duration = 300F;
        startTime = time;
        startScale = s;
        scaleDiff = s1;
        focusX = f;
        focusY = f1;
    }

    final TouchImageBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDiff;
    final float focusX;
    final float focusY;

    @Override
    public final void run()
    {
        long l = System.currentTimeMillis();
        // Elapsed time is capped at the duration, so the last frame lands exactly on the end
        // scale.
        float f1 = Math.min(duration, l - startTime);
        // scaleDiff is a per-millisecond rate, e.g. from 1 to 2 it must be 1/300.
        float f2 = startScale + scaleDiff * f1;
        view.zoomTo(f2, focusX, focusY);
        if(f1 < duration)
            view.handler.post(this);
    }
}
