/*
 * Closes the edit page's activity when the user presses OK in the discard dialog from
 * showDiscardDialog; any other result leaves the page open.
 */
package unnamed;

final class DiscardConfirmListener implements ConfirmCallback {
	final EditContactPage page;

	/**
	 * constructor
	 */
	DiscardConfirmListener(EditContactPage page) {
		this.page = page;
	}

	@Override
	public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog,
			Object arg2, Object arg3) {
		if (ResultCode.ok.equals(resultCode)) {
			page.getEntityActivity().finish();
		}
	}
}
