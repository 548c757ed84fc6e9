/*
 * When the install prompt is confirmed with OK, installs the APK at the page's downloadPath; any
 * other result does nothing.
 */
package unnamed;

final class InstallConfirmCallback implements ConfirmCallback {//install on confirm
	
	final AboutHandler parent;
	
	InstallConfirmCallback(AboutHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog, Object update, Object version) {
		if(resultCode.equals(ResultCode.ok)) {
			AppUtils.installApk(parent.page.hostActivity, parent.page.downloadPath);
		}
	}
}
