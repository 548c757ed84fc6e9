/*
 * Runnable that, when run, scrolls SelectInputContainer's scrollView to its bottom with
 * fullScroll(FOCUS_DOWN).
 */
package unnamed;

import android.widget.ScrollView;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class ScrollToEndTask implements Runnable {

	final SelectInputContainer owner;

	public ScrollToEndTask(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

}
