package unnamed;

final class NoOpResultListener implements ActionCallback {
	final ContactHostView host;

	NoOpResultListener(ContactHostView paramContactHostView) {
		this.host = paramContactHostView;
	}

	/**
	 * Results are ignored; the host reference is never read.
	 */
	@Override
	public final void onAction(int paramInt, Object paramObject) {
	}
}
