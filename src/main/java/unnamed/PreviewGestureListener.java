/*
 * Gesture listener for the preview pager. A fling calls snapToPage. Scroll, single tap up and
 * confirmed single tap return false, while down, long press and show press fall through to the
 * default listener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final AppPreview preview;

	public PreviewGestureListener(AppPreview v) {
		this.preview = v;

	}

	public PreviewGestureListener(AppPreview v, byte ignored) {
		this(v);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		preview.snapToPage();
		// Returns false after snapping, so the fling is not reported as consumed.
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
