/*
 * Checks for an app upgrade for AboutPage. With cancelled false it calls checkUpgrade and posts an
 * UpdateInfo; a failed call gives m_updateState -1 with the error text. With cancelled true it
 * dismisses the waiting dialog, then either reports that no update applies or offers one in a
 * confirm dialog.
 */
package unnamed;

import com.pelvibex.call.R;

final class UpdateCheckCallback implements PayCallback {
	
	final AboutPage page;
	
	UpdateCheckCallback(AboutPage page) {
		this.page = page;
	}
	
	@Override
	public final void onResult(TaskResult result) {
		if(!result.cancelled) {
			HttpResponse response = ApiRequests.checkUpgrade();
			UpdateInfo info = null;
			if(response.success) {
				if(response.isOk()) {
					info = ConfigResponseParser.parseUpgrade(response.getJson(), false);
				} else {
					info = new UpdateInfo();
					info.m_updateState = -1;
					info.m_desc = response.getContent();
				}
			} else {
				info = new UpdateInfo();
				info.m_updateState = -1;
				info.m_desc = response.body;
			}
			result.getRunner().postResult(new TaskResult(info));
			result.getRunner().finish();
		} else {
			page.showWaiting(null, true);
			if(result.value != null) {
				UpdateInfo temp = (UpdateInfo)result.value;
				// State 0, state -1, or an empty download URL all lead to the same
				// checkupload_success message. Otherwise the URL is kept as the dialog's tag, for
				// UpdateDialogCallback to start the download.
				if(temp.m_updateState == 0 || temp.m_updateState == -1 || StringUtil.isEmpty(temp.m_downUrl)) {
					page.showMessage(ResourceUtils.getString(R.string.checkupload_success));
				} else {
					ConfirmDialog dialog = new ConfirmDialog(page.hostActivity);
		    		dialog.setTitle(R.string.checkupload_tip);
		    		dialog.setTag(temp.m_downUrl);
		    		dialog.setMessage(temp.m_desc);
		    		dialog.setButtons(DialogButton.OK_CANCEL, new UpdateDialogCallback(this));
		    		dialog.show();
				}
			}
		}
	}
}
