/*
 * Caches app images under their URL's file name, derives an image key, and reports an app action
 * to the server. cacheImage downloads only when no stored path exists for that name; launchApp
 * turns the direction code into an operation name and records a type for the package once the
 * server accepts it.
 */
package unnamed;

import android.graphics.Bitmap;

public final class AppImageUtil
{
	/**
	 * Returns 0 when nothing was cached (empty name, failed download or failed save), 1 when a new
	 * bitmap was saved, and 2 when the image was already stored.
	 */
	public static int cacheImage(String url){
		int i = 0;
		String imageName = StoragePaths.getFileNameWithoutExtension(url);
		if(imageName.equals("") || imageName==null) return i;
		String imagePath = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.AppImg, imageName, true);
		if(imagePath==null){
			ImageDownloader downloader = new ImageDownloader();
			downloader.url = url;
			Bitmap bitmap = downloader.fetchBitmap();
			if(bitmap!=null && !bitmap.isRecycled()){
				boolean saved = FileUtils.saveBitmap(bitmap, StoragePaths.getFileInDir(StorageLocation.USER,FileCategory.AppImg,imageName), 0);
				if(saved == true){
					i = 1;
				}else{
					i = 0;
				}
			
				try{
					bitmap.recycle();
				}catch(Exception e){
				}
			 }
		}else{
			i = 2;
		}
		return i;
	}

	public static String getImageKey(AdwallApp info){
		String key = null;
		String stringBuffer = info.id+info.url;
		key = StringCodec.md5(stringBuffer);
		return key;
	}
	
	public static TaskResult launchApp(String packageName, int accessDirection){
		TaskResult result = new TaskResult(Boolean.valueOf(false));
		String op = "run";
		if(accessDirection == 1){
			op="download";
		}else if(accessDirection == 2){
			op="install";
		}
		HttpResponse httpResponse = ApiRequests.getAdwallResponser(packageName, op);
		if(httpResponse.success){
			if(httpResponse.isOk()){
				// Direction 1 (download) records type 3, direction 2 (install) type 4, and any
				// other direction (run) type 5.
				int type = accessDirection == 1 ? 3 : (accessDirection == 2 ? 4 : 5);
				RecordDao.setType(packageName, type);
				result.value = true;
			}else{
				result.data = httpResponse.getContent();
			}
		}else{
			result.data = httpResponse.errorMessage;
		}
		return result;
	}
}
