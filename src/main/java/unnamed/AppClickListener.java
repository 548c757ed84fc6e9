/*
 * Handles clicks in AdwallAppInfoView: back finishes the activity, the status layout toggles the
 * body, and submit advances the app by its current status. host.lockObject is a busy flag, so a
 * submit is ignored while it is true. Most branches clear it at once, while the two that start a
 * TaskRunner leave it set for the task's result handler. Each status change is saved through
 * RecordDao where shown and then redrawn with updateTaskState.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;

final class AppClickListener implements View.OnClickListener {
	/**
	 * The owner instance.
	 */
	final AdwallAppInfoView host;

	/**
	 * Creates a new listener attached to the host view.
	 * @param owner The host view.
	 */
	AppClickListener(AdwallAppInfoView owner) {
		host = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back_button:
			host.getEntityActivity().finish();
			break;
		case R.id.ui_view_adwall_app_body_status_layout: {
			host.setBodyExpanded(!host.bodyExpanded);
			break;
		}
		case R.id.ui_view_adwall_app_submit:
			// Test-and-set of the busy flag inside the monitor, so a second click while work is
			// pending exits without acting.
			synchronized (host.lockObject) {
				if ((Boolean) host.lockObject) {
					break;
				}
				host.lockObject = true;
			}
			switch (host.app.status) {
			case 0:
				// For kind 0 the TaskResult is built before status becomes 1, so the task carries
				// the old status 0 and the lock stays set. Other kinds start the download directly
				// and free the lock.
				if (host.app.kind == 0) {
					TaskRunner runner = new TaskRunner();
					runner.setCallback(host.loadCallback, new TaskResult(host.app.status));
					host.app.status = 1;
					runner.start();
				} else {
					host.app.status = 1;
					RecordDao.setStatus(host.appId, host.app.status);
					DownloadManager.getInstance().startDownload(host.appId);
					host.lockObject = false;
				}
				host.updateTaskState();
				break;
			case 1:
				// At progress 100 the download is complete and is not paused, but the lock is
				// still cleared.
				if(host.app.progress != 100) {
					DownloadManager.getInstance().stopDownload(host.appId);
					host.app.status = 2;
					RecordDao.setStatus(host.appId, host.app.status);
					// The current progress is stored through setProgress together with the
					// status-2 flag.
					RecordDao.setProgress(host.appId, host.app.progress);
					host.updateTaskState();
				}
				host.lockObject = false;
				break;
			case 2:
			// Status 2 and 6 both resume the download. A progress of -1 means none is stored, so
			// it restarts from 0.
			case 6:
				host.app.status = 1;
				if(host.app.progress == -1) {
					host.app.progress = 0;
				}
				RecordDao.setStatus(host.appId, host.app.status);
				DownloadManager.getInstance().startDownload(host.appId);
				host.updateTaskState();
				host.lockObject = false;
				break;
			case 3:
				String path = StoragePaths.getStoragePath(
						StorageLocation.USER, FileCategory.App,
						AppImageUtil.getImageKey(host.app), true);
				if (!StringUtil.isEmpty(path)) {
					AppUtils.installApk(host.getEntityActivity(), path);
				} else {
					// With no stored package, a confirm dialog is shown. OK opens the manager page
					// and finishes this page through OpenAppConfirmListener.
					ConfirmDialog dialog = new ConfirmDialog(host
							.getEntityActivity());
					dialog.setTitle(R.string.diao_title_string);
					dialog.setMessageRes(R.string.adwall_read_inst_file_error_info);
					dialog.setCancelable(true);
					dialog.setButtons(DialogButton.OK_CANCEL,
							new OpenAppConfirmListener(host));
					dialog.show();
				}
				host.lockObject = false;
				break;
			case 5:
			case 4:
				if(!StringUtil.isEmpty(host.app.packageName)) {
					// Not installed: if a stored file exists, the record moves to 3 with progress
					// -1 so it can be installed. With no file, status 6 is set in memory only.
					if(AppUtils.getPackageInfo(host.app.packageName) == null) {
						if (!StringUtil.isEmpty(StoragePaths
								.getStoragePath(StorageLocation.USER,
										FileCategory.App,
										AppImageUtil.getImageKey(host.app),
										true))) {
							AppUtils2.showToast(host.getEntityActivity(), ResourceUtils
									.getString(R.string.adwall_open_app));
							host.app.status = 3;
							RecordDao.setStatusAndProgress(host.app.id,host.app.status,-1);
						}else{
							host.app.status = 6;
							AppUtils2.showToast(host.getEntityActivity(), ResourceUtils
									.getString(R.string.adwall_open_app_down));
						}
						host.updateTaskState();
						host.lockObject = false;
					}else {
						 try{
							Intent i = AppContext.context.getPackageManager().getLaunchIntentForPackage(host.app.packageName);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							AppContext.context.startActivity(i);
						}catch(Exception e) {
							Logger.logException(e);
						}
						 
						// After launching, only status 4 starts a task and keeps the lock for its
						// result. Status 5 frees the lock now.
						if(host.app.status == 4) {
							TaskRunner runner = new TaskRunner();
							runner.setCallback(host.loadCallback, new TaskResult(host.app.status));
							runner.start();
						}else {
							host.lockObject = false;
						}
					}
				}else {
					host.lockObject = false;
				}
				break;
			default:
				host.lockObject = false;
			}
			break;
		}
	}
}
