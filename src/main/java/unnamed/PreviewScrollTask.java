/*
 * Timer task that drives the preview's scroll animation. It posts step messages to AppPreview's
 * handler, so the view scrolling happens on that handler's thread. Each run moves an offset by
 * pageCount until it reaches its target, and then cancels the preview's timer.
 */
package unnamed;

import android.os.Message;

import com.evsafen.voip.appUi.activity.util.AppPreview;

import java.util.TimerTask;

public final class PreviewScrollTask extends TimerTask {

	final AppPreview preview;

	public int startOffset;
	public int endOffset;
	public int currentOffset;
	public boolean forward = false;

	public PreviewScrollTask(AppPreview v) {
		this.preview = v;
	}

	public PreviewScrollTask(AppPreview v, byte ignored) {
		this(v);
	}

	@Override
	public final void run() {

		if (forward) {

			// For example, going from 0 to 300 with pageCount 100 posts three what-1 messages, and
			// the fourth run cancels the timer.
			if (currentOffset >= endOffset) {
				currentOffset = endOffset;
				preview.timer.cancel();
			} else {
				currentOffset += preview.pageCount;
				Message msg = AppPreview.getHandler(this.preview).obtainMessage();
				msg.what = 1;
				msg.obj = endOffset;
				AppPreview.getHandler(this.preview).sendMessage(msg);
			}

		} else {

			// Going backward, endOffset grows toward currentOffset, and each message carries
			// startOffset.
			if (endOffset >= currentOffset) {
				endOffset = currentOffset;
				preview.timer.cancel();
			} else {
				endOffset += preview.pageCount;
				Message msg = AppPreview.getHandler(this.preview).obtainMessage();
				msg.what = 0;
				msg.obj = startOffset;
				AppPreview.getHandler(this.preview).sendMessage(msg);
			}
		}
	}
}
