package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;
import com.evsafen.voip.widget.mygallery.MyGestureGallery;

/**
 * Two fingers zoom the shown image by the change of their distance; one finger is left to the
 * gallery.
 */
public final class GestureGalleryTouchListener implements View.OnTouchListener {

	final MyGestureGallery gallery;
	private float startDistance;
	private float startScale;

	public GestureGalleryTouchListener(MyGestureGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		View v = gallery.getSelectedView();
		// Single-finger events return false so the gallery still scrolls.
		if (!(v instanceof MultiTouchImageView) || event.getPointerCount() < 2) {
			return false;
		}
		MultiTouchImageView image = MyGestureGallery.setCurrentImage(gallery, (MultiTouchImageView) v);
		float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
		// The second finger going down fixes the reference distance and scale.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			startDistance = distance;
			startScale = image.getScale();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
			image.zoomTo(startScale * distance / startDistance,
					(event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
		}
		return true;
	}
}
