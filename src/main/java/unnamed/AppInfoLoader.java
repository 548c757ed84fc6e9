package unnamed;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The loader for app data.
 */
final class AppInfoLoader extends Thread {
	/**
	 * The host view.
	 */
	final AdwallAppInfoView host;

	/**
	 * Create a new task loader for app.
	 * @param owner The host view.
	 */
	AppInfoLoader(AdwallAppInfoView owner) {
		// Runs off the UI thread and reports each stage to the handler by message code: 0 not
		// found, 1 show details, 2 status ready, 4 icon cached, 5 thumbnails listed, 3 thumbnail
		// result.
		super();
		host = owner;
	}

	@Override
	public final void run() {
		host.app = RecordDao.findRecord(host.appId);
		if (host.app == null) {
			host.handler.sendEmptyMessage(0);
			return;
		}
		if (!parseBlob(RecordDao.findBlob(host.app.id), host.app)) {
			host.handler.sendEmptyMessage(0);
			return;
		}
		//show app
		host.handler.sendEmptyMessage(1);
		//check
		if (AppUtils.getPackageInfo(host.app.packageName) != null) {
			host.loading = true;
			// The app is installed: any status below 4, or 6, becomes 5.
			if(host.app.status<4|| host.app.status == 6){
				host.app.status = 5;
				RecordDao.setStatusAndProgress(host.app.id,host.app.status,-1);
			}
		} else {
			// The app is not installed: installed statuses fall back to 3, and 3 becomes 6 when
			// the package file is gone. The result is always written back.
			if(host.app.status==4|| host.app.status ==5)
				host.app.status = 3;
			if(host.app.status == 3
				&& StringUtil.isEmpty(StoragePaths.getStoragePath(
					StorageLocation.USER, FileCategory.App,
					AppImageUtil.getImageKey(host.app), true))){
				host.app.status = 6;
			}
			RecordDao.setStatusAndProgress(host.app.id, host.app.status,-1);
			host.loading = false;
		}
		host.handler.sendEmptyMessage(2);

		// Destroyed is checked between slow caching steps and before each thumbnail so work stops
		// once the view goes away.
		if(host.destroyed) {
			return;
		}
		//cache image
		if(host.iconBitmap==null && 1 == AppImageUtil.cacheImage(host.app.sourceType)) {
			host.handler.sendEmptyMessage(4);
		}

		if(host.destroyed) {
			return;
		}
		//cache thumb image;
		if(host.app.thumbnails!=null&& host.app.thumbnails.map.size()>0) {
			host.handler.sendEmptyMessage(5);
			for(Map.Entry entry:(Set<Map.Entry>) host.app.thumbnails.map.entrySet()) {
				if(host.destroyed) {
					return;
				}
				if(!StringUtil.isEmpty(((AppThumb) entry.getValue()).url)&&AppImageUtil.cacheImage(((AppThumb) entry.getValue()).url)!=0) {
					if(cacheThumbnail((AppThumb) entry.getValue())) {
						host.handler.sendMessage(host.handler.obtainMessage(3, Integer.valueOf(1)));
					}
				}
			}
		}else {
			// Argument 0 tells the handler to hide the gallery because there are no thumbnails.
			host.handler.sendMessage(host.handler.obtainMessage(3, Integer.valueOf(0)));
		}
	}
	
    /**
     * Fills an app with the details parsed from JSON text.
     * @param json The JSON text.
     * @param app The app to fill.
     * @return True if parsed successfully, else, false.
     */
    private boolean parseBlob(String json, AdwallApp app) {
    	JSONObject obj = JsonUtil.parse(json);
    	if(obj==null) {
    		return false;
    	}
    	if (obj == null) {
			return false;
		}
		app.description = JsonUtil.getString(obj, "desc", "");
		app.version = JsonUtil.getString(obj, "version", "");
		app.provider = JsonUtil.getString(obj, "provider", "");
		app.title = JsonUtil.getString(obj, "title", "");
		JSONArray array = JsonUtil.getArray(obj,
				"screenshot");
		// This length check is always true, so an empty array still sets an empty thumbnails list.
		if (array != null && array.length() >= 0) {
			int count = array.length();
			AppInfoList thumbnails = new AppInfoList(count);
			for (int i = 0; i < count; ++i) {
				Object item = JsonUtil.getItem(array, i);
				// Null items are skipped but keep their index, so keys can have gaps, for example
				// 0 and 2.
				if (item == null) {
					continue;
				}
				AppThumb thumb = new AppThumb();
				thumb.url = item.toString();
				thumbnails.put(Long.valueOf(i), thumb);
			}
			app.thumbnails = thumbnails;
		}
		return true;
    }

    /**
     * Looks up the local image file of a thumbnail.
     * @param thumb The thumbnail to update.
     * @return True if the local path was found, else, false.
     */
    private boolean cacheThumbnail(AppThumb thumb) {
    	String name;
    	String path;
    	// A name that is null throws on equals before its null check is reached.
    	if (thumb != null && !(name = StoragePaths.getFileNameWithoutExtension(thumb.url)).equals("") && name != null
    			&& (path = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.AppImg, name, false)) != null) {
    		thumb.localPath = path;
    		return true;
    	}
    	return false;
    }
}
