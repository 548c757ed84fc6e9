/*
 * Opens a per-row options dialog when the list adapter reports action 0 for a row index. The
 * dialog offers show (id 0) and delete (id 1) plus a cancel entry added by setItemsWithCancel, and
 * AppMenuItemListener handles the selection.
 */
package unnamed;

import com.pelvibex.call.R;

import java.util.ArrayList;

final class AppMenuListener implements ActionCallback {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * Creates a new listener attached to a host view.
	 * @param owner The host view.
	 */
	AppMenuListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onAction(int action, Object state) {
		// Other action codes are ignored, as are actions after release, when appList is null.
		if (action == 0 && host.appList != null) {
			int index = ((Integer) state).intValue();
			AdwallApp ai = (AdwallApp) host.appList.getValueAt(index);
			ArrayList<ContactOption> options = new ArrayList<ContactOption>(2);
			options.add(new ContactOption(0,ResourceUtils
					.getString(R.string.adwall_app_manager_menu_show)));
			options.add(new ContactOption(1,ResourceUtils
					.getString(R.string.adwall_app_manager_menu_del)));
			AddContactDialog contactDialog = new AddContactDialog(
					host.getEntityActivity());
			// The dialog tag is how AppMenuItemListener finds the chosen app.
			contactDialog.setTag(ai);
			contactDialog.setItemsWithCancel(options, true);
			contactDialog.setTitle(R.string.diao_title_string);
			contactDialog.setSelectListener(new AppMenuItemListener(host));
			contactDialog.show();
		}
	}
}
