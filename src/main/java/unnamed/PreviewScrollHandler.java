/*
 * Moves the preview's pageScroll by one step for each message on the handler's thread. A message
 * with what 1 steps right and one with what 0 steps left. msg.obj carries an Integer offset that
 * is compared with the current scroll x.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewScrollHandler extends Handler {

	final AppPreview preview;

	public PreviewScrollHandler(AppPreview v) {
		this.preview = v;
	}

	@Override
	public final void handleMessage(Message msg) {
		Integer last = null;

		if (msg.what == 1) {
			last = (Integer) (msg.obj);
			// If scrollX + 1 reaches last, the scroll moves by one pixel; otherwise it moves by
			// pageCount. For example, scrollX 100 with last 101 moves to 101.
			if (preview.pageScroll.getScrollX() + 1 >= last) {
				preview.pageScroll.scrollTo(
						preview.pageScroll.getScrollX() + 1,
						preview.pageScroll.getScrollY());
			} else {
				preview.pageScroll.scrollTo(preview.pageCount
						+ preview.pageScroll.getScrollX(),
						preview.pageScroll.getScrollY());
			}
		} else {
			if (msg.what == 0) {
				last = (Integer) (msg.obj);
				// The mirror of the right step: it moves by one pixel when scrollX - 1 is at or
				// below last, and otherwise by pageCount.
				if (preview.pageScroll.getScrollX() - 1 <= last) {
					preview.pageScroll.scrollTo(
							preview.pageScroll.getScrollX() - 1,
							preview.pageScroll.getScrollY());
				} else {
					preview.pageScroll.scrollTo(preview.pageScroll.getScrollX()
							- preview.pageCount, preview.pageScroll.getScrollY());
				}
			}
		}
		super.handleMessage(msg);
	}
}
