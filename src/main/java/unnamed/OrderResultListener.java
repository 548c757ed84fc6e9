/*
 * Handles a background task result whose value is an app status code. For 0 or 6 while the app is
 * at status 1, it requests a download URL, saves it with RecordDao and starts the download. On
 * failure it resets the status to 0 and posts message 101 with the error text. Otherwise 0, 6 and
 * 4 record status 5 and may launch the app, and then lockObject is cleared.
 */
package unnamed;

import com.pelvibex.call.R;

final class OrderResultListener implements PayCallback {
	/**
	 * The host view.
	 */
	final AdwallAppInfoView host;

	/**
	 * Creates a new listener attached to the host view.
	 * @param owner The host view.
	 */
	OrderResultListener(AdwallAppInfoView owner) {
		host = owner;
	}

	@Override
	public final void onResult(TaskResult result) {
		if (result.cancelled) {
			return;
		}
		switch (((Integer) result.value).intValue()) {
		case 0:
		case 6:
			if(host.app.status == 1) {
				HttpResponse response = ApiRequests.getAdwallResponser(
						host.appId,"");
				if (response.success) {
					if (response.isOk()) {
						String url = response.getContent();
						// An OK response with an empty URL counts as an error. Status goes back to
						// 0, so the next submit click takes the status-0 branch again.
						if (StringUtil.isEmpty(url)) {
							host.app.status = 0;
							host.handler
									.sendMessage(host.handler.obtainMessage(
											101,ResourceUtils
													.getString(R.string.adwall_submit_order_error)));
						} else {
							host.app.status = 1;
							host.app.url = url;
							RecordDao.setOrderUrlAndStatus(host.appId, url,host.app.status);
							DownloadManager.getInstance().startDownload(host.appId);
						}
					} else {
						host.app.status = 0;
						host.handler
								.sendMessage(host.handler.obtainMessage(
										101,response.getContent()));

					}
				} else {
					host.app.status = 0;
					host.handler
							.sendMessage(host.handler.obtainMessage(
									101,response.errorMessage));
				}
				break;
			}
			// falls through when no download is pending
		case 4:
			RecordDao.setStatus(host.appId, 5);
			// The record always gets status 5. For kind 0 the in-memory status becomes 5 only when
			// launchApp's value is true; other kinds become 5 directly.
			if(host.app.kind!=0||
					(Boolean)AppImageUtil.launchApp(host.appId,3).value) {
				host.app.status = 5;
			}
			break;
		default:
			break;
		}
		host.lockObject = false;
	}
}
