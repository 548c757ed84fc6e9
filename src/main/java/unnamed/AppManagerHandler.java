package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Page updates of the download list on the UI thread: 1 adds the loaded apps (obj), 4 shows the
 * empty view.
 */
final class AppManagerHandler extends Handler {
	final AppManagerView host;

	AppManagerHandler(AppManagerView owner) {
		host = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (host.appList == null) {
			return;
		}
		host.loadingBar.setVisibility(View.GONE);
		AppManagerView.setProgressVisible(host.footerProgress, false);
		if (msg.what == 1) {
			host.appList.putAll((AppInfoList) msg.obj);
			host.adapter.notifyDataSetChanged();
		}
		if (host.appList.map.size() <= 0) {
			host.listView.setVisibility(View.GONE);
			host.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
