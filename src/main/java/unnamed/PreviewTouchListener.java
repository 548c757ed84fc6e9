/*
 * Touch listener for the preview pager. Lifting the finger calls snapToPage and consumes the
 * event; every other event goes to AppPreview's gesture detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewTouchListener implements View.OnTouchListener {

	final AppPreview preview;

	public PreviewTouchListener(AppPreview v) {
		this.preview = v;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			preview.snapToPage();
			return true;
		}

		return AppPreview.getGestureDetector(this.preview).onTouchEvent(event);
	}

}
