/*
 * ActionCallback for ContactHostView whose onAction ignores every action and its data.
 */
package unnamed;

final class NoOpResultListener implements ActionCallback {
	final ContactHostView host;

	NoOpResultListener(ContactHostView host) {
		this.host = host;
	}

	@Override
	public final void onAction(int action, Object data) {
	}
}
