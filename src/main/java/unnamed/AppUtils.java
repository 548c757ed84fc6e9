/*
 * Wraps Android package, process and activity services for small app-level queries: package info,
 * the package name, a process name by pid, whether a process or any of its ":"-suffixed
 * sub-processes is running, and launching the APK installer. Most queries swallow exceptions and
 * return null or an empty string instead of throwing. getPackageInfo and isProcessRunning read the
 * shared AppContext.context, so it must be set before they are called.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * 应用相关工具类
 *
 */
public final class AppUtils {
    /** 返回应用程序包信息 */
    public static PackageInfo getPackageInfo(String packagePath) {
        // Stays null when the package is not installed, because NameNotFoundException is caught.
        // Flag 0 asks for no optional sections such as activities or permissions.
        PackageInfo pi = null;
        try {
            PackageManager pm =   AppContext.context.getPackageManager();
            pi =  pm.getPackageInfo(packagePath, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }

    /** 返回应用程序唯一的包名 */
    public static String getPackageName(Context context) {
        // Returns "" rather than null if getPackageName throws.
        String pkName = "";
        try {
            pkName = context.getPackageName();
        } catch (Exception e) {
        }
        return pkName;
    }

    /**按进程号获取进程名字 */
    public static String getProcessName(Context context, int pid) {
        try {
            // Scans the running processes in order. Returns null if no pid matches or if any step
            // throws, for example on a null process list.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void installApk(Context context,String filePath){

        Intent intent = new Intent();

        // NEW_TASK is required when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");

        context.startActivity(intent);

    }

    /**判断软件是否正在运行 @param processName processName */
    public static boolean isProcessRunning(String processName){
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();

        //iter:包前缀
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            // Sub-processes are named "package:suffix", so "com.demo:push" is cut to "com.demo"
            // and matches processName "com.demo". Names without ':' must match in full.
            int pos = processInfo.processName.indexOf(":");
            if(pos>=0){
                String iter = processInfo.processName.substring(0,pos);
                if(iter!= null && iter.equals(processName)){
                    isRunning = true;
                    break;
                }
            }else{
                if(processInfo.processName.equals(processName)){
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }
}
