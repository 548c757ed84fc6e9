/*
 * Builds the app's directory layout and turns a location, category and file name into a path
 * string. The layout lives under <external storage>/<package>/ when external storage is mounted
 * and usable, otherwise under the app's internal files directory. init() must run first: it sets
 * appDir, lets refreshPaths choose the root and create Temp, uh, USER, BindFile and Logs, then
 * empties Temp. Getters read these static fields, getStoragePath can also check existence and try
 * an alternate directory, and bind files are grouped by the hashCode of an id.
 */
package unnamed;

import android.os.Environment;

import java.util.UUID;

/**
 * 功能：目录结构存储工具类
 *
 * 目录结构（SdCard 可用时位于 SdCard/包名/ 下，否则位于应用文件目录下）：
 * Temp
 * uh
 * USER
 *  - 每个 FileCategory 一个子目录
 * BindFile
 * Logs
 */
public final class StoragePaths extends FileUtils{
	//SdCard路径
	private static String sdCardRoot;
	
	//应用根目录
	protected static String appDir;
	
	//临时文件目录
	private static String tempDir;
	//用户个人资料图片存储目录
	private static String userPictureDir;
	//日志文件目录
	private static String logsDir;
	//用户个人目录
	private static String userDir; 
	//绑定文件目录
	private static String bindFileDir;
	
	//资源目录(assets文件夹)
	private static String assetDir;
	//SDCard是否挂载
	private static boolean sdCardMounted = false;
	 
	 /** 获取文件名称(不带后缀) */
	 public static String getFileNameWithoutExtension(String fileFullPath) {
		 String fileName = "";
		 
		 if(!StringUtil.isEmpty(fileFullPath)){
			 // Needs at least one '/': "/a/b/photo.jpg" gives "photo", but "photo.jpg" gives "".
			 int separatorIndex = fileFullPath.lastIndexOf("/");
			 if(separatorIndex >= 0) fileName=fileFullPath.substring((separatorIndex+1));
		 }
		 if(!StringUtil.isEmpty(fileName)){
			 int extIndex = fileName.lastIndexOf(".");
			 if(extIndex >= 0) fileName=fileName.substring(0, extIndex);
		 }
		 return fileName;
	 }
	 
	 /**获取绑定文件存储路径 */
	 private static String buildHashDir(String uniqueId,FileCategory category){
		 // For example, an id hash of -1234 and category Image give bindFileDir + "-1234/Image/".
		 // Distinct ids with equal hashes share a folder.
		 String appBindFilePath = bindFileDir+uniqueId.hashCode()+"/" + category.toString() +"/";
		 // The category folder is created only when creating the hash folder reports success.
		 if(FileUtils.createDirectory(bindFileDir+uniqueId.hashCode()+"/")){
			 FileUtils.createDirectory(appBindFilePath);
		 }
		 return appBindFilePath;
	 }
	 
	 /**获取文件存储路径 
	  * uniqueId作为Hash值 */
	 public static String getHashedFilePath(String uniqueId,FileCategory category, String fileKey){
		 String appBindFilePath = buildHashDir(uniqueId,category);
		 return (appBindFilePath + fileKey);
	 }
	 
	 /**新文件名称唯一ID */
	 public static String generateUniqueFileName(StorageLocation storageLocation){
		 String uniqueFileName = storageLocation.toString() + "_";
		 // For example, "Temp_" followed by a random UUID, so names do not collide in practice.
		 return (uniqueFileName + UUID.randomUUID().toString());
     }
	 	  

	 /**获取文件存储路径 */
	 public static String getFilePath(StorageLocation path,String fileName){
		 return getStoragePath(path,FileCategory.None,fileName,false);
	 }
	 /**获取目录路径 */
	 public static String getDirPath(StorageLocation path, FileCategory category){
		 return resolveDirectory(path,category,false);
	 }
	 	 
	 /**获取文件在目录下的路径 */
	 public static String getFileInDir(StorageLocation path,FileCategory category, String fileName){
		 String filePath = getDirPath(path,category)+fileName;
		 return filePath ;
	 }

	/**
	 * 获取存储路径
	 *
	 * @param location   存储位置
	 * @param category   存储分类
	 * @param fileName   文件名
	 * @param createPath 为 true 时检查文件是否存在，不存在时返回 null
	 * @return
	 */
	public static String getStoragePath(StorageLocation location, FileCategory category, String fileName, boolean createPath) {
		String filePath = null;
		// A null or empty name yields null before any directory is consulted.
		if (fileName == null || "".equals(fileName)) {
			return null;
		}
		switch (location) {
			case AppAssetFile:
			case AppPathFile:
				filePath = resolveDirectory(location, category, false) + fileName;
				// Asset and app-file paths are returned here and never use the alternate lookup
				// below.
				if (createPath && !FileUtils.exists(filePath, true))
					filePath = null;
				return filePath;
			case Temp:
				filePath = resolveDirectory(location, category, false) + fileName;
				break;
			case UserPicrute:
				filePath = resolveDirectory(location, category, false) + fileName;
				break;
			case USER:
				filePath = resolveDirectory(location, category, false) + fileName;
				break;
			default:
				// Logs, BindFile and SdCard give no direct path here.
				filePath = null;
				break;
		}
		// 文件不存在时，到备用目录中查找
		if (createPath && !FileUtils.exists(filePath, true)) {
			// If the USER tree on external storage has lost its Image folder, init() rebuilds the
			// whole layout before the retry.
			if (sdCardMounted && location == StorageLocation.USER) {
				String sub = FileCategory.Image.toString();
				if (FileUtils.getDirectory(userDir + sub + "/") == null) {
					init();
				}
			}
			// The alternate directory differs only for UserPicrute; every other location resolves
			// to the same directory again.
			filePath = resolveDirectory(location, category, true) + fileName;
			if (!FileUtils.exists(filePath, true))
				filePath = null;
		}
		return filePath;
	}
	

	
	/**按存储分类 */
	private static String resolveDirectory(StorageLocation location, FileCategory category, boolean getExtPath) {
		String pathStr = null;
		switch (location) {
			case AppAssetFile:
				pathStr = assetDir;
				break;
			case AppPathFile:
				// Category None adds no folder, and any other category adds its name. For example,
				// USER with Image gives userDir + "Image/".
				pathStr = appDir + (category.equals(FileCategory.None) ? "" : category.toString() + "/");
				break;
			case USER:
				pathStr = userDir + (category.equals(FileCategory.None) ? "" : category.toString() + "/");
				break;
			case Logs:
				pathStr = logsDir + (category.equals(FileCategory.None) ? "" : category.toString() + "/");
				break;
			case Temp:
				pathStr = tempDir + (category.equals(FileCategory.None) ? "" : category.toString() + "/");
				break;
			case BindFile:
				break;
			case UserPicrute:
				if (getExtPath) {
					if (sdCardMounted) {
						pathStr = appDir + "uh/";
					} else {
						pathStr = resolveDirectory(StorageLocation.SdCard, FileCategory.None, false) + "uh/";
					}
				} else {
					pathStr = userPictureDir;
				}
				break;
			case SdCard:
				// An unmounted card yields "", so callers can test for an empty root.
				if (!sdCardMounted)
					pathStr = "";
				else {
					if (sdCardRoot != null && !"".equals(sdCardRoot)) pathStr = sdCardRoot;
					else {
						// The root is computed once and cached in sdCardRoot; later calls return
						// it directly.
						sdCardRoot = Environment.getExternalStorageDirectory().toString() + "/" + AppContext.context.getPackageName() + "/";
						if (!FileUtils.exists(sdCardRoot, false)) {
							// When the package folder does not exist yet, the contents of a fixed
							// sibling folder on external storage are copied in first.
							String fromPath = Environment.getExternalStorageDirectory().toString() + "/" + "com.example.oldapp" + "/";
							FileUtils.copyDirectory(fromPath, sdCardRoot);
						}
						// A root that cannot be created yields "", which refreshPaths treats as no
						// external storage.
						if (!FileUtils.createDirectory(sdCardRoot)) {
							pathStr = "";
						} else {
							pathStr = sdCardRoot;
						}
					}
				}
				break;
			default:
				break;
		}
		return pathStr;
	}
	
	/**设置使用SdCard */
	public static void setUseSdCard(boolean useSdCard){
		// This only triggers a refresh: refreshPaths re-reads the real storage state and ignores
		// the requested value.
		if(sdCardMounted != useSdCard) {
			refreshPaths();
		}
	}
	
	/**初始化 */
	public static boolean init(){ 
		// appDir must be set before refreshPaths, whose internal fallback builds every folder from
		// it.
		appDir = AppContext.context.getFilesDir().toString()+"/";
		assetDir = "";
		refreshPaths();
		
		//清空临时文件
		FileUtils.deleteRecursively(tempDir);
	    return true;
	}

	/**查找已存在的绑定文件；SdCard 可用时也查找应用目录下的对应文件 */
	public static String findExistingFile(String uniqueId,FileCategory category, String fileKey){
		String destFilePath = null;
		// An empty key returns null at once, but a null key passes this test. The lookup also
		// creates the hash folders through buildHashDir.
		if(!"".equals(fileKey)){
			String hashedFilePath = buildHashDir(uniqueId,category) + fileKey;
			if(FileUtils.exists(hashedFilePath, true)){
				destFilePath = hashedFilePath;
			}else if(sdCardMounted){
				// Checks the same BindFile layout under the internal files directory, where a file
				// saved without external storage would be.
				String previouslyUsedPath = appDir + StorageLocation.BindFile.toString()+"/" + uniqueId.hashCode() +"/"+ category.toString()+"/" + fileKey;
				if(FileUtils.exists(previouslyUsedPath, true)){
					destFilePath = previouslyUsedPath;
				}
			}
		}
		return destFilePath; 
	}
	
	/**获取：新文件 */
	public static String newMediaFile(StorageLocation storageLocation, FileCategory category) {
		// For example, "USER_<uuid>.Media", placed in the folder for the location and category.
		String mediaFile = generateUniqueFileName(storageLocation)+"." + FileCategory.Media.toString();
		return getFileInDir(storageLocation,category,mediaFile);
	}
	
	/**是否安装SDCARD */
	public static boolean isSdCardMounted() {
		return sdCardMounted;
	}
	
	/**获取：临时文件 */
	public static String getTempMediaFile(){
		String fileName = generateUniqueFileName(StorageLocation.Temp)+"."+FileCategory.Media.toString();
		return getFileInDir(StorageLocation.Temp,FileCategory.None,fileName);
	}
	
	/**目录处理：复制、新建 */
	private static boolean refreshPaths(){ 
		sdCardMounted = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Set to true before resolving the root, because resolveDirectory returns "" for
			// SdCard while the flag is false.
			sdCardMounted = true;
			if(StringUtil.isEmpty(resolveDirectory(StorageLocation.SdCard,FileCategory.None,false))){
				sdCardMounted = false;
			}else{
				tempDir = resolveDirectory(StorageLocation.SdCard,FileCategory.None,false)+StorageLocation.Temp.toString()+"/";
				FileUtils.createDirectory(tempDir);
				userPictureDir = resolveDirectory(StorageLocation.SdCard, FileCategory.None, false)+"uh/";
				FileUtils.createDirectory(userPictureDir);
				userDir = resolveDirectory(StorageLocation.SdCard, FileCategory.None, false)+StorageLocation.USER.toString()+"/";
				if(FileUtils.createDirectory(userDir)){
					createSubDirs(userDir);
				}
				bindFileDir = resolveDirectory(StorageLocation.SdCard, FileCategory.None, false)+StorageLocation.BindFile.toString()+"/";
				FileUtils.createDirectory(bindFileDir);
				logsDir = resolveDirectory(StorageLocation.SdCard, FileCategory.None, false)+StorageLocation.Logs.toString()+"/";
				FileUtils.createDirectory(logsDir);
			}
		}
		if(!sdCardMounted){
			resolveDirectory(StorageLocation.SdCard, FileCategory.None, false);

			String previousFilesDir = appDir+StorageLocation.Temp.toString()+"/";
			// Each folder is reassigned and created only when it differs from the current one, so
			// a repeat call with the same layout does no file work.
			if(!previousFilesDir.equals(tempDir)){
				tempDir = previousFilesDir;
				FileUtils.createDirectory(tempDir);
			}
			previousFilesDir = appDir+"uh/";
			if(!previousFilesDir.equals(userPictureDir)){
				userPictureDir = previousFilesDir;
				FileUtils.createDirectory(userPictureDir);
			}
			previousFilesDir = appDir+StorageLocation.USER.toString()+"/";
			if(!previousFilesDir.equals(userDir)){
				userDir = previousFilesDir;
				if(FileUtils.createDirectory(userDir)){
					createSubDirs(userDir);
				}
			}
			previousFilesDir = appDir+StorageLocation.BindFile.toString()+"/";
			if(!previousFilesDir.equals(bindFileDir)) {
				bindFileDir = previousFilesDir;
				FileUtils.createDirectory(bindFileDir);
			}
			previousFilesDir = appDir+StorageLocation.Logs.toString()+"/";
			if(!previousFilesDir.equals(logsDir)){
				logsDir = previousFilesDir;
				FileUtils.createDirectory(logsDir);
			}
		}
		
		return sdCardMounted;
	}

	private static void createSubDirs(String path){
		FileCategory[] allCategories = FileCategory.values();
		for(FileCategory cat : allCategories){
			// Every category, None included, gets its own folder, such as USER/Image/ and
			// USER/None/.
			FileUtils.createDirectory(path+cat.toString()+"/");
		}
	}
}
