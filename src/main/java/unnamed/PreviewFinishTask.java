/*
 * Runnable that finishes the AppPreview activity it was built with.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewFinishTask implements Runnable {

	final AppPreview preview;

	public PreviewFinishTask(AppPreview v) {
		this.preview = v;
	}

	@Override
	public final void run() {
		preview.finish();
	}
}
