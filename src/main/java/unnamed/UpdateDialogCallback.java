/*
 * Acts on the update offer. OK with an SD card mounted starts downloading the URL from the
 * dialog's tag, reporting to the page's handler. Otherwise it sets the update tip again and
 * refreshes the list row.
 */
package unnamed;

import com.pelvibex.call.R;

final class UpdateDialogCallback implements ConfirmCallback {

	final UpdateCheckCallback parent;
	
	UpdateDialogCallback(UpdateCheckCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog, Object update, Object version) {
		if(resultCode.equals(ResultCode.ok)) {
			// Without a mounted card, a two-second warning is shown and control falls through to
			// set the tip again, as on cancel.
			if(StoragePaths.isSdCardMounted()) {
				parent.page.hostActivity.getTimerDialog(false).dismiss();
				parent.page.hostActivity.getTipsDialog().setCancelable(false);
				parent.page.hostActivity.getTipsDialog().setTitle(R.string.checkupload_download_tip);
				parent.page.hostActivity.getTipsDialog().show();
				new ImageDownloader(dialog.getTag().toString(), parent.page.handler).startDownload();
				return;
			} else {
				parent.page.hostActivity.getTimerDialog(false).setStyle(DialogStyle.WARNING).setTextRes(R.string.sdcard_no_exits).showSeconds(2);
			}
		}
		NewTipStore.setTip(NewTipKey.Set_More_Update, true);
		parent.page.refreshUpdateState();
	}
}
