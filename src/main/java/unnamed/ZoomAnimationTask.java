/*
 * Animates a MultiTouchImageView's zoom linearly around a fixed pivot. Each run computes the value
 * for the elapsed time, calls zoomTo and re-posts itself on the view's handler until duration has
 * passed.
 */
package unnamed;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

public final class ZoomAnimationTask implements Runnable {

	final MultiTouchImageView view;
	final float duration;
	final long startTime;
	final float startValue;
	final float valueDelta;
	final float pivotX;
	final float pivotY;

	public ZoomAnimationTask(MultiTouchImageView view, float duration, long startTime,
							 float startValue, float valueDelta, float pivotX, float pivotY) {
		this.view       = view;
		this.duration   = duration;
		this.startTime  = startTime;
		this.startValue = startValue;
		this.valueDelta = valueDelta;
		this.pivotX     = pivotX;
		this.pivotY     = pivotY;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now - startTime);
		// valueDelta is the change per millisecond: start 1.0, delta 0.005 and 100 ms elapsed give
		// 1.5, and the clamp on currentMs makes the last frame land exactly on the final value.
		float newValue = startValue + valueDelta * currentMs;
		view.zoomTo(newValue, pivotX, pivotY);
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
