package unnamed;

import android.view.View;

/**
 * Stops activity and empties the list before finishing, so late callbacks see an inactive, empty
 * page.
 */
final class BackClickListener implements View.OnClickListener {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * Constructs a new listener attached wit a host view.
	 * @param owner The host view.
	 */
	BackClickListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onClick(View arg0) {
		host.active = false;
		if(host.appList!=null) {
			host.appList.clear();
		}
		host.getEntityActivity().finish();
	}
}
