package unnamed;

/**
 * Result of an open action: the value is the item id. It stores flag 5 and calls launchApp only
 * when getReportedType is 0 for that id.
 */
final class InstallStatusListener implements PayCallback {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * Creates a new listener attached to a host view.
	 * @param owner The host view.
	 */
	InstallStatusListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onResult(TaskResult result) {
		if (!result.cancelled && result.value != null) {
			RecordDao.setStatus(result.value.toString(),5);
			if (RecordDao.getReportedType(result.value.toString()) == 0) {
				AppImageUtil.launchApp(result.value.toString(),3);
			}
		}
	}
}
