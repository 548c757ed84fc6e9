/*
 * Asks ContactHostView to refresh on click, unless the host's state is 1.
 */
package unnamed;

import android.view.View;

final class RefreshOnClickListener implements View.OnClickListener {
	final ContactHostView host;

	RefreshOnClickListener(ContactHostView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (this.host.state != 1)
			this.host.refresh();
	}
}
