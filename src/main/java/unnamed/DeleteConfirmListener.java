package unnamed;

/**
 * On OK it stops the download, resets the record, removes the row and deletes the package file.
 */
final class DeleteConfirmListener implements ConfirmCallback {
	/**
	 * The host view.
	 */
	final AppMenuItemListener host;

	/**
	 * Creates a new listener attached to a host view.
	 * @param owner The host view.
	 */
	DeleteConfirmListener(AppMenuItemListener owner) {
		host = owner;
	}

	@Override
	public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog,
			Object arg3, Object arg4) {
		if (resultCode.equals(ResultCode.ok)) {
			AdwallApp ai = (AdwallApp) dialog.getTag();
			//stop
			DownloadManager.getInstance().stopDownload(ai.id);
			RecordDao.resetStatus(ai.id);
			host.host.appList.remove(ai.id);
			host.host.adapter.notifyDataSetChanged();
			//delete downloaded file
			String path = StoragePaths.getStoragePath(
					StorageLocation.USER, FileCategory.App,
					AppImageUtil.getImageKey(ai), true);
			if (!StringUtil.isEmpty(path)) {
				FileUtils.deleteFile(path);
			}
			// Code 4 is sent to uiHandler once the list becomes empty.
			if(host.host.appList.map.size() <= 0){
				host.host.uiHandler.sendEmptyMessage(4);
			}
		}
	}
}
