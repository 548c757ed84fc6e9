package unnamed;

/**
 * The same shutdown as the back button, run when the activity closes.
 */
final class CloseListener implements PayCallback {
	/**
	 * The host view.
	 */
	final AppManagerView host;

	/**
	 * Attaches the listener to a specified host.
	 * @param owner The specified host.
	 */
	CloseListener(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onResult(TaskResult arg0){
		host.active = false;
		if(host.appList != null){
			host.appList.clear();
		}
		host.getEntityActivity().finish();
	}
}
