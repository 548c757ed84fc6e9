package unnamed;

import android.app.Activity;

/**
 * Runnable that closes a WeChat entry activity, posted once the main screen has been started.
 */
public final class WXEntryFinisher implements Runnable {

	final Activity activity;

	public WXEntryFinisher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Finishes only the activity given at construction, on whichever thread runs this.
		activity.finish();
	}
}
