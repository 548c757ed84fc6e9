/*
 * Routes clicks on the AboutPage list by item id. Id 3 starts an update check through
 * updateCallback and id 1 opens VReadData; both need a network, otherwise a settings dialog is
 * shown. Id 2 opens AppPreview.
 */
package unnamed;

import android.content.Intent;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.AppPreview;

final class AboutListActionListener implements ActionCallback {

	final AboutPage page;
	
	AboutListActionListener(AboutPage page) {
		this.page = page;
	}
	
	@Override
	public final void onAction(int actionId, Object payload) {
		Intent intent;
		switch(actionId) {
		case 3:
			if(NetworkState.isNetworkAvailable()) {
				page.showWaiting(ResourceUtils.getString(R.string.checkupload_wait), false);
				// The update flag is cleared up front. UpdateDialogCallback sets it back to true
				// if the user declines or has no SD card.
				NewTipStore.setTip(NewTipKey.Set_More_Update, false);
				TaskRunner task = new TaskRunner();
	    		task.setCallbacks(page.updateCallback, page.updateCallback);
	    		task.start();
			} else {
				AppUtils2.showSettingsDialog(page.hostActivity, null, 0);
			}
			break;
		case 1:
			if (NetworkState.isNetworkAvailable()) {
				intent = IntentBuilder.buildNoFinceIntent(1);
				ActivityLauncher.launch(PageType.VReadData, page.hostActivity, intent);	
			} else {
				AppUtils2.showSettingsDialog(page.hostActivity, null, 0);
			}
			break;
		case 2:
			AppUtils2.openActivity(page.hostActivity, AppPreview.class);
			break;
		}
	}
}
