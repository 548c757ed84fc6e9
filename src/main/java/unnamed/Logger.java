/*
 * Holds the process-wide log level and target, and writes Android log lines. loadLogConfig reads
 * the level and target from preferences behind an integrity value; until it runs, both stay NONE.
 * writeLog and logException print only in debug mode, whatever level or target holds.
 */
package unnamed;

import android.util.Log;

import com.melvoto.library.natives.DataTransCode;

import java.io.File;

/**
 * @category 日志输出
 *
 */
public final class Logger {

    static LogLevel level = LogLevel.NONE;
    static LogTarget target = LogTarget.NONE;

    public static void loadLogConfig(){
        int l = Prefs.getInt("app_info","log_l",0);
        int t = Prefs.getInt("app_info","log_t",0);
        // log_k must equal the hashCode of the encrypted text of l followed by t. For example, l=5
        // and t=3 encrypt "53". Any mismatch, including missing keys, drops to the debug/test
        // default or to NONE.
        int k = Prefs.getInt("app_info","log_k",0);
        String value = DataTransCode.getInstance().LocalEncrypt(String.valueOf(l) + String.valueOf(t));
        if(value.hashCode() == k){//配置完整
            Logger.level = LogLevel.fromCode(l);
            Logger.target = LogTarget.fromCode(t);
        } else if(AppContext.isDebugMode() || AppContext.isTest){
            Logger.level = LogLevel.All;
            Logger.target = LogTarget.AppInfo;
        }else{
            Logger.level = LogLevel.NONE;
            Logger.target = LogTarget.NONE;
        }
    }

	
	public static void writeLog(int level, String TAG, String msg, Throwable throwable) {
		if(!AppContext.isDebugMode()) return;

		if (msg == null)	return;

		// Cases follow the android.util.Log priority values 2 (VERBOSE) through 6 (ERROR); any
		// other value is written as a warning.
		switch (level) {
		case 2://Log.VERBOSE
			Log.v(TAG, msg, throwable);
			break;
		case 3://Log.DEBUG
			Log.d(TAG, msg, throwable);
			break;
        case 4://Log.INFO
            Log.i(TAG, msg, throwable);
            break;
		case 5://Log.WARN
			Log.w(TAG, msg, throwable);
			break;
		case 6://Log.ERROR
			Log.e(TAG, msg, throwable);
			break;
		default:
			Log.w(TAG, msg, throwable);
			break;
		}
	}
	
	/** 用作 try,catch (Exception e) 中 */
	public static void logException(Exception e) {
        if(AppContext.isDebugMode()) Log.e("DemoPhone", Log.getStackTraceString(e));
	}

    public static void logWarning(String TAG, String content) {
        writeLog(Log.WARN, TAG, content, null);
    }

	/**删除日志文件 */
	public static void deleteSentLog() {
		try{
			// Every exception in this block is caught and dropped, so callers get no signal of
			// failure.
			File lf = FileUtils.getFile(getLogFilePath());
            if (lf != null) {
				String userName = CallSession2.userName;
				lf.getPath();
				HttpResponse ret = null;
				if (ret.success && ret.isOk()) {
					FileUtils.deleteFile(getLogFilePath());
				}
			}
		}catch(Exception e){

        }
	}
	
	public static void logError(String TAG, String content) {
		writeLog(Log.ERROR, TAG, content, null);
	}

	private static String getLogFilePath() {
		return StoragePaths.getFileInDir(StorageLocation.Logs, FileCategory.None, "log.data");
	}
}
