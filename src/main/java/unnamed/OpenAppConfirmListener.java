package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Runs when the package file is missing: on OK it opens the manager page.
 */
final class OpenAppConfirmListener implements ConfirmCallback {
	/**
	 * The host view.
	 */
	final AdwallAppInfoView host;

	/**
	 * Creates a new listener attached to a host view.
	 * @param owner The host view.
	 */
	OpenAppConfirmListener(AdwallAppInfoView owner) {
		host = owner;
	}

	@Override
	public final void onConfirm(ResultCode res, ConfirmDialog dialog,
			Object arg2, Object arg3) {
		if (res.equals(ResultCode.ok)) {
			ActivityLauncher.launch(PageType.VAdWallManager,
					(Context) host.getEntityActivity(), (Intent) null);
			// Message -1 finishes this page after 200 ms, which lets the launch start first.
			host.handler
					.sendEmptyMessageDelayed(-1, 200L);
		}
	}
}
