/*
 * Loads AboutPage's data, first from a cached file and then from the server. The same object is
 * set as both TaskRunner callbacks. With cancelled false it does the fetch and posts a TaskResult.
 * With cancelled true it reads that result's value and data to update the page.
 */
package unnamed;

import org.json.JSONObject;

final class AboutDataCallback implements PayCallback {
	
	final AboutPage page;
	
	AboutDataCallback(AboutPage page) {
		this.page = page;						
	}
	
	@Override
	public final void onResult(TaskResult result) {
		if(!result.cancelled) {
			// The cached JSON goes to the handler as message 1 before the request, so the page can
			// show it while the network call runs.
			if(FileUtils.exists(page.aboutDataKey, true)) {
				String data = FileUtils.readText(page.aboutDataKey);
				JSONObject json = JsonUtil.parse(data);
				if(json != null) {
					page.handler.sendMessage(page.handler.obtainMessage(1, json));
				}
			}
			
			// The request runs even when cache was shown, so the cache file is refreshed each time
			// the page opens.
			HttpResponse response = ApiRequests.getAboutRequest();
			if(response.success) {
				if(response.isOk()) {
	    			if(FileUtils.exists(page.aboutDataKey, true)) {
	    				FileUtils.deleteFile(page.aboutDataKey);
	    			}
	    			// The old file is deleted first so the new body replaces it. The posted value
	    			// is true only here, and data is then the JSON.
	    			FileUtils.writeUtf8(page.aboutDataKey, response.body);
	    			result.getRunner().postResult(new TaskResult(Boolean.valueOf(true), response.getJson()));
				} else {
					result.getRunner().postResult(new TaskResult(Boolean.valueOf(false), response.getContent()));
				}
			} else {
				result.getRunner().postResult(new TaskResult(Boolean.valueOf(false), response.body));
			}
			result.getRunner().finish();
		} else {
			// With a cache, the waiting dialog and error messages are left alone, so a failed
			// refresh keeps the cached view silent.
			if(!page.hasCache) {
				page.hostActivity.getTimerDialog(false).dismiss();
			}
			if(result.value.equals(Boolean.valueOf(true))) {
				AboutPage.showAboutInfo(page, (JSONObject)result.data);
			} else if(!page.hasCache) {
				page.hostActivity.showMessage(result.data.toString());
			}
		}
	}
}
