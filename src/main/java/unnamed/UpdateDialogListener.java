/*
 * Handles the update prompt's result using the UpdateInfo stored as the dialog tag. On OK with a
 * mounted SD card, it shows a non-cancelable progress dialog and starts ImageDownloader on
 * m_downUrl with activity.handler. Without a card, it shows the sdcard_no_exits toast and calls
 * retryDownload. On cancel, state 1 refreshes the account and state 2 sets the exit flag.
 */
package unnamed;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class UpdateDialogListener implements ConfirmCallback {

	final UiLogin activity;

	public UpdateDialogListener(UiLogin activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(ResultCode result, ConfirmDialog dialog, Object tag,
			Object obj) {
		UpdateInfo updateInfo = (UpdateInfo) dialog.getTag();
		if (ResultCode.ok.equals(result)) {
			if (StoragePaths.isSdCardMounted()) {
				ProgressDialog2 progressDialog = activity.getTipsDialog();
				progressDialog.setCancelable(false);
				progressDialog.setTitle(R.string.checkupload_download_tip);
				progressDialog.show();
				new ImageDownloader(updateInfo.m_downUrl, activity.handler).startDownload();
			} else {
				ToastHelper noSdCardDialog = activity.getTimerDialog(false);
				noSdCardDialog.setTextRes(R.string.sdcard_no_exits);
				noSdCardDialog.show(500l);
				UiLogin.retryDownload(activity);
			}
		} else if (ResultCode.cancel.equals(result)) {
			if(updateInfo.m_updateState == 1){
				activity.refreshAccount();
			}
			if (updateInfo.m_updateState == 2) {
				AppContext.instance.setExiting(true);
			}
		}
	}
}
