package unnamed;

/**
 * Reads the apps whose download was started from the stored records and hands them to the page's
 * handler; data is the request key in loadedIds, and a page released meanwhile gets nothing.
 */
final class LoadResultListener implements PayCallback {
	final AppManagerView host;

	LoadResultListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onResult(TaskResult result) {
		// The work happens only in the background call. The main-thread call, which has cancelled
		// true, returns at once.
		if (result.cancelled) {
			return;
		}
		AppInfoList records = RecordDao.findDownloads();
		// All records come at once, so there is no further page (loadState 1).
		host.loadState = 1;
		// remove gives null for a key already handled, so each request's result is sent at most
		// once.
		if (host.active && host.loadedIds.remove(result.data) != null) {
			host.uiHandler.sendMessage(host.uiHandler.obtainMessage(1, records));
		}
		host.lock = false;
	}
}
