package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * Keeps the download list in step with download progress (5007) and run-state changes (5009) of
 * any of its apps.
 */
final class AppStatusReceiver extends BRExt {
	final AppManagerView host;

	AppStatusReceiver(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AdwallApp app = host.appList == null ? null : (AdwallApp) host.appList.get(intent.getStringExtra("id"));
		if (app == null || host.adapter == null) {
			return;
		}
		switch (intent.getIntExtra("nofince", -1)) {
		case 5007:
			// A failed download can be restarted (6); a stopped one stays paused (2).
			int percent = intent.getIntExtra("percent", 0);
			if (!intent.getBooleanExtra("state", false)) {
				app.status = 6;
			} else if (percent >= 100) {
				app.progress = 100;
				app.status = 3;
			} else {
				app.progress = percent;
				app.status = intent.getBooleanExtra("stop", false) ? 2 : 1;
			}
			break;
		case 5009:
			app.status = intent.getBooleanExtra("run", false) ? 5 : 4;
			break;
		default:
			return;
		}
		host.adapter.notifyDataSetChanged();
	}
}
