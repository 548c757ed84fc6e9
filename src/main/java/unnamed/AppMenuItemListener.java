/*
 * Handles the choice in the per-row option dialog built by AppMenuListener, whose tag carries the
 * AdwallApp. Option 0 opens the detail page for that app id. Option 1 asks for confirmation and
 * leaves deletion to DeleteConfirmListener, which reaches the list through this listener's host.
 */
package unnamed;

import android.content.Context;

import com.pelvibex.call.R;

final class AppMenuItemListener implements OnItemSelectListener {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * Creates a new listener attached to a host view.
	 * @param owner The host view.
	 */
	AppMenuItemListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onItemSelected(int id, AddContactDialog dialog) {
		// The tag is set by AppMenuListener before the dialog is shown.
		AdwallApp ai = (AdwallApp) dialog.getTag();
		switch (id) {
		case 0:
			ActivityLauncher.launch(PageType.VAdWallAppShow,
					(Context) host.getEntityActivity(), IntentBuilder.buildIdIntent(ai.id));
			break;
		case 1:
			ConfirmDialog cfDialog = new ConfirmDialog(host.getEntityActivity());
			// The app also rides on the confirm dialog, where DeleteConfirmListener reads it back.
			cfDialog.setTag(ai);
			cfDialog.setTitle(R.string.diao_title_string);
			cfDialog.setMessage(ResourceUtils.getString(R.string.adwall_app_manager_menu_del_chose));
			cfDialog.setButtons(DialogButton.OK_CANCEL, new DeleteConfirmListener(this));
			cfDialog.show();
			break;
		default:
			break;
		}
	}
}
