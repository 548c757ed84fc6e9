/*
 * Tick run on the main looper while its ToastHelper is showing: it applies pending text and icon
 * changes, shows the toast again, and reposts itself every intervalMs until the duration would be
 * passed.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;

final class ToastTicker implements Runnable {
	final ToastHelper helper;
	
	ToastTicker(ToastHelper helper) {
		super();
		this.helper = helper;
	}
	
	@Override
	public final void run() {
		if (helper.showing) {
			if (helper.textChanged) {
				helper.textChanged = false;
				if (helper.useNativeToast)
					helper.toast.setText(helper.text);
				else {
					TextView txt = (TextView) helper.toast.getView().findViewById(R.id.widgetview_dialogs_toast_text);
					txt.setText(helper.text);
				}
			}
			if (helper.iconChanged) {
				// Icon changes wait while loading is set, leaving iconChanged set for a later
				// tick.
				if (helper.loading == false) {
					helper.iconChanged = false;
					if (helper.icon != null) {
						if (helper.iconView == null)
							helper.iconView = (ImageView) helper.toast.getView().findViewById(R.id.widgetview_dialogs_toast_ico);
						if (ToastHelper.setIcon(helper.iconView, helper.icon) == false)
							helper.iconView = null;
					}
				}
			}
			helper.toast.show();
			boolean post = true;
			// Duration 0 never stops here; with 1000 ms and 200 ms ticks, elapsed reaches 1000 on
			// the fifth tick, and the sixth, about 1200 ms after show, sees 1000 + 200 > 1000 and
			// dismisses.
			if (helper.duration != 0) {
				// stop once the next tick would pass the requested duration
				if (helper.elapsed + helper.intervalMs > helper.duration) {
					helper.dismiss();
					post = false;
				} else
					helper.elapsed += helper.intervalMs;
			}
			if (post)
				helper.handler.postDelayed(helper.ticker, helper.intervalMs);
		}
	}
}
