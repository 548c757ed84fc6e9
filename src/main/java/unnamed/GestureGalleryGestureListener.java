package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;
import com.evsafen.voip.widget.mygallery.MyGestureGallery;

/**
 * A double tap on the shown image zooms it to twice its fitted scale, or back when it is zoomed.
 */
public final class GestureGalleryGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MyGestureGallery gallery;

	public GestureGalleryGestureListener(MyGestureGallery gallery, byte b) {
		this.gallery = gallery;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		View v = gallery.getSelectedView();
		if (!(v instanceof MultiTouchImageView)) {
			// Returning false leaves the double tap to others when the selected view is not a
			// zoomable image.
			return false;
		}
		MultiTouchImageView image = MyGestureGallery.setCurrentImage(gallery, (MultiTouchImageView) v);
		// Any zoom above baseScale goes back to it; otherwise it doubles, e.g. baseScale 0.5 zooms
		// to 1.0.
		float scale = image.getScale() > image.baseScale ? image.baseScale : image.baseScale * 2;
		image.animateZoom(scale, e.getX(), e.getY(), 200);
		return true;
	}
}
