/*
 * Handles per-row actions from the AppManagerView download list. The row index arrives as the
 * state object, and the matching AdwallApp is looked up in the host's appList. Codes 1 and 2 start
 * or stop the download through DownloadManager and write the status to RecordDao. Code 3 installs
 * the stored package file. Codes 4 and 5 launch the installed package or, when it is missing, move
 * the record back to status 3 or 6.
 */
package unnamed;

import android.content.Intent;

import com.pelvibex.call.R;

final class AppActionListener implements ActionCallback {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * @param owner The host view.
	 */
	AppActionListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onAction(int action, Object state) {
		// appList is set to null in onRelease, so actions that arrive after release are ignored.
		if (host.appList != null) {
			// state must be an Integer row index; any other type throws ClassCastException.
			int index = ((Integer) state).intValue();
			AdwallApp ai = (AdwallApp) host.appList.getValueAt(index);
			if (ai == null) {
				return;
			}
			switch (action) {
			case 1:
				// A progress of -1 means no stored progress, since records moved to status 3 or 6
				// are written with -1. It is reset to 0 before the download restarts.
				if(ai.progress==-1){
					ai.progress = 0;
				}
				RecordDao.setStatus(ai.id, ai.status);
				DownloadManager.getInstance().startDownload(ai.id);
				break;
			case 2:
				DownloadManager.getInstance().stopDownload(ai.id);
				RecordDao.setStatus(ai.id, ai.status);
				break;
			case 3:
				// The package path is derived from the app's image key. A null or empty path means
				// no downloaded file, so an error toast is shown instead.
				String path = StoragePaths.getStoragePath(
						StorageLocation.USER, FileCategory.App,
						AppImageUtil.getImageKey(ai), true);
				if (!StringUtil.isEmpty(path)) {
					AppUtils.installApk(host.getEntityActivity(), path);
				} else {
					AppUtils2.showToast(host.getEntityActivity(), ResourceUtils
							.getString(R.string.adwall_read_inst_file_error));
				}
				break;
			case 4:
			case 5:
				if (StringUtil.isEmpty(ai.packageName)) {
					return;
				}
				boolean error= false;
				// Only status 4 is advanced to 5 here and starts a runner. Its result goes to
				// host.actionCallback with the item id, and that callback records status 5 for the
				// id.
				if(ai.status == 4){
					ai.status = 5;
					TaskRunner runner = new TaskRunner();
					runner.setCallback(host.actionCallback, new TaskResult(ai.id));
					runner.start();
				}
				// Not installed: status 4 or 5 falls back to 3 with a toast, and then status 3
				// with no stored file falls to 6. error keeps the toast from showing twice, e.g. 5
				// -> 3 (toast) -> 6 (no second toast).
				if (AppUtils.getPackageInfo(ai.packageName) == null) {
					if(ai.status == 4||
							ai.status ==5){
						AppUtils2.showToast(host.getEntityActivity(), ResourceUtils
								.getString(R.string.adwall_read_inst_file_error));
						error = true;
						ai.status = 3;
						RecordDao.setStatusAndProgress(ai.id,ai.status,-1);
						
					}
					if(ai.status == 3){
						if(StringUtil.isEmpty(StoragePaths
								.getStoragePath(StorageLocation.USER,
										FileCategory.App,
										AppImageUtil.getImageKey(ai),
										true))){
							if(!error) {
								AppUtils2.showToast(host.getEntityActivity(), ResourceUtils
										.getString(R.string.adwall_read_inst_file_error));
							}
							ai.status = 6;
							RecordDao.setStatusAndProgress(ai.id,ai.status,-1);
						}
					}
					return;
				}
				try {
					// FLAG_ACTIVITY_NEW_TASK is needed because the start uses an application
					// context rather than an activity; any exception is logged.
					Intent i = AppContext.context.getPackageManager()
							.getLaunchIntentForPackage(ai.packageName);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppContext.context.startActivity(i);
				} catch (Exception e) {
					Logger.logException(e);
				}
				break;
			default:
				break;
			}
		}
	}
}
