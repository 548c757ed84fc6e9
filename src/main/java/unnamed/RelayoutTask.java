/*
 * Runnable that, when run, requests a new layout pass on SelectInputContainer's scrollView, so it
 * can be posted to run later.
 */
package unnamed;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class RelayoutTask implements Runnable {

	final SelectInputContainer owner;

	public RelayoutTask(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.scrollView.requestLayout();
	}

}
