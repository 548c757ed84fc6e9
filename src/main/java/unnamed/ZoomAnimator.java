/*
 * Animates a zoom by reposting itself on the view's handler until 300 ms have passed since
 * startTime, zooming about a fixed focus point on each step.
 */
package unnamed;

import com.evsafen.voip.widget.cropimage.TouchImageBase;

public final class ZoomAnimator
    implements Runnable
{

    public ZoomAnimator(TouchImageBase view, long startTime, float startScale, float scaleDiff, float focusX, float focusY)
    {
        this.view = view;
        duration = 300F;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDiff = scaleDiff;
        this.focusX = focusX;
        this.focusY = focusY;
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
        long now = System.currentTimeMillis();
        float elapsed = Math.min(duration, now - startTime);
        // scaleDiff is applied per millisecond, and elapsed is capped at the duration; for
        // example, a start of 1.0 with 0.002 per ms reaches 1.6 at 300 ms.
        float scale = startScale + scaleDiff * elapsed;
        view.zoomTo(scale, focusX, focusY);
        if(elapsed < duration)
            view.handler.post(this);
    }
}
