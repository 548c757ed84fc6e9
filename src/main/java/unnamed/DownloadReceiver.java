/*
 * Keeps AdwallAppInfoView in step with download and run broadcasts. It reacts only to hsAction and
 * reads the event code from the nofince extra: 5007 reports download progress or failure, and 5009
 * reports whether the app is running. Events for any id other than the shown app are dropped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

final class DownloadReceiver extends BRExt {
	/**
	 * The host view.
	 */
	final AdwallAppInfoView host;

	/**
	 * Constructs a new receiver with a host view.
	 * @param owner The host view.
	 */
	DownloadReceiver(AdwallAppInfoView owner) {
		host = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (BRExt.hsAction.equals(intent.getAction())) {
			switch (intent.getIntExtra("nofince", -1)) {
			case 5007:
				//receive progress
				String id = intent.getStringExtra("id");
				// host.app is null until the loader fills it, so broadcasts that arrive earlier
				// are skipped.
				if (id == null || host.app == null
						|| !id.equals(host.app.id)) {
					break;
				}
				// state false means the download failed, giving status 6 and an error toast.
				// Otherwise the percent is stored, and at 100 the status becomes 3 and the stored
				// package is installed if its path exists.
				boolean state = intent.getBooleanExtra("state", false);
				int curProgress = intent.getIntExtra("percent", 0);
				if (!state) {
					host.app.status = 6;
					host.updateTaskState();
					AppUtils2.showToast(
							host.getEntityActivity(),
							ResourceUtils.formatString(
									R.string.adwall_down_error,""));
					break;
				} else {
					host.app.progress = curProgress;
					host.updateProgress();
					if (100 == curProgress) {
						host.app.status = 3;
						host.updateTaskState();
						String path = StoragePaths.getStoragePath(
								StorageLocation.USER,
								FileCategory.App,
								AppImageUtil.getImageKey(host.app), true);
						if (!StringUtil.isEmpty(path)) {
							AppUtils.installApk(host.getEntityActivity(), path);
						}
					}
				}
				break;
			case 5009:
				String app = intent.getStringExtra("id");
				boolean run =intent.getBooleanExtra("run", false);
				if (app == null || host.app == null
						|| !app.equals(host.app.id)) {
					break;
				}
				// run true gives status 5, false gives 4.
				host.app.status = run?5:
										4;
				host.updateTaskState();
				break;
			default:
				break;
			}
		}
	}
}
