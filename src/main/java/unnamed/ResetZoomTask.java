/*
 * Animates a vertical pan of a MultiTouchImageView over 200 ms. Each run moves by startValue times
 * the elapsed milliseconds, applying only the change since the last frame, and re-posts itself on
 * the view's handler until the time is used up.
 */
package unnamed;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

public final class ResetZoomTask implements Runnable {

	final MultiTouchImageView view;
	final float duration;
	final long startTime;
	final float startValue;

	public ResetZoomTask(MultiTouchImageView view, long startTime, float startValue) {
		this.view       = view;
		this.duration   = 200.0F;
		this.startTime  = startTime;
		this.startValue = startValue;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now - startTime);
		float dy = startValue * currentMs;
		// scrollVelocity holds the offset already applied; startValue 0.5 at 100 ms gives dy 50,
		// so a previous 40 yields a step of 10.
		view.translate(0.0F, dy - view.scrollVelocity);
		view.scrollVelocity = dy;
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
