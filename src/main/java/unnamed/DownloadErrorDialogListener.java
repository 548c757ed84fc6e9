/*
 * Confirm callback attached in LoginHandler's code 508 dialog. It ignores the result it receives
 * and always calls UiLogin.retryDownload with the handler's activity.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLogin;

final class DownloadErrorDialogListener implements ConfirmCallback {
	
	final LoginHandler loginHandler;

	DownloadErrorDialogListener(LoginHandler handler) {
		this.loginHandler = handler;
	}

	@Override
	public void onConfirm(ResultCode result, ConfirmDialog dialog, Object tag, Object obj) {
		UiLogin.retryDownload(loginHandler.activity);
	}
}
