/*
 * Holds process-wide static state: the application and context references, flags, timeouts and the
 * charset name. init must run first; it stores the application in app, instance, context and
 * appContext and reads the SDK level. registerReceivers then uses app to start VoipService and
 * attach a TelephonyInfo with a call-state listener. It also registers two GloadReceiver instances
 * and may install CrashHandler as the default uncaught exception handler. getContext returns app,
 * else mainTabUi's application context, else null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evsafen.voip.ApplicationExt;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

import java.lang.reflect.Method;

/**
 * 应用程序配置
 */
public final class AppContext
{
	public static boolean	flagA = false;
	public static boolean	flagB = false;
	public static boolean		flagC = false;
	public static boolean	flagD = false;
	/**
	 * 20000 ms when high, otherwise 25000 ms; this is independent of timeoutMs.
	 */
	public static int getTimeout(boolean high)
	{
		if (high)
			return 20000;
		else
			return 25000;
	}
	/**
	 * Built from the fully qualified name of VoipActions, so moving or renaming that class changes
	 * this action string.
	 */
	public static final String gloadAction = "com.evsafen.voip."
			+ VoipActions.class.getName() +
			".action";
	public static int flagCount = 0;
	
	public static int sdkVersion;
	public static String emptyString;
	public static int unsetValue; 
	public static MainTabUI mainTabUi;
	public static ApplicationExt app;
	/** The application, set with app by init. */
	public static ApplicationExt instance;
	public static Context context;
	public static Context appContext;
	/** The foreground activity where one is known; else appContext serves. */
	public static Context currentContext;
	/** The area code the user saved (settings column data3). */
	public static String areaCode;
	/** 1 after a login, 2 after a logout. */
	public static int loginState;
	/** Set to end long background loops. */
	public static boolean stopped;
	public static boolean isTest = false;

	/**
	 * 得到Context对象
	 * @return Context
	 */
	public static Context getContext()
	{
		// Stays null when neither app nor mainTabUi is set, so callers must handle null.
		Context context = null;
		if (app != null)
			context = app;
		else if (mainTabUi != null)
			context = mainTabUi.getApplicationContext();
		return context;
	}

	/** 得到语言名称 */
	public static String getLocale()
	{
		return AppLocale.getLocaleName();
	}

	public static int timeoutMs = 15000;
	/** 字符集 */
	public static String charsetName;

	/**
	 * Reassigns the declared defaults. sdkVersion stays 3 until init replaces it, and unsetValue
	 * is -1.
	 */
	static
	{
		flagA = false;
		flagB = false;
		flagC = false;
		flagD = false;
		flagCount = 0;
		sdkVersion = 3;
		emptyString = "";
		unsetValue = -1;
		timeoutMs = 15000; // 默认超时15秒
		charsetName = "UTF-8";
	}
	
	public static void registerReceivers()
	{
		Intent intent = new Intent();
		intent.setClass(app, VoipService.class);
		AppUtils2.startServiceCompat(app, intent);
		// Assigned before the try so the catch block can still clear util.phoneListener.
		app.telephonyInfo = new TelephonyInfo();
		TelephonyInfo util = app.telephonyInfo;
		try
		{
			util.telephonyManager = (TelephonyManager)app
					.getSystemService(Context.TELEPHONY_SERVICE);
			util.telephonyManager.listen(new
					CallStateListener(util, (byte)0),
					PhoneStateListener.LISTEN_CALL_STATE);
			// The reflective getITelephony call is only attempted on API 27 or lower. Any failure,
			// such as a missing method or a failed cast to TelephonyControl, sets phoneListener to
			// null and logs, and registration continues.
			if (Build.VERSION.SDK_INT <= 27)
			{
				// 反射获取内部电话接口
				Method getITelephony =
						TelephonyManager.class.getDeclaredMethod(
								"getITelephony");
				getITelephony.setAccessible(true);
				util.phoneListener = (TelephonyControl)getITelephony.invoke(
						util.telephonyManager);
			}
		}
		catch (Exception e)
		{
			util.phoneListener = null;
			Logger.logException(e);
		}
		app.mediaReceiver = new GloadReceiver();
		IntentFilter filter = new IntentFilter();
		// Maximum priority puts these receivers first among ordered-broadcast receivers.
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_NOFS);
		// The media actions carry file URIs and the package action a package URI. Because one
		// filter lists both schemes, any listed action with either scheme matches.
		filter.addDataScheme("file");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		app.registerReceiver(app.mediaReceiver, filter);
		app.networkReceiver = new GloadReceiver();
		filter = new IntentFilter();
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(BRExt.gloadAction);
		filter.addAction(BRExt.callAction);
		app.registerReceiver(app.networkReceiver, filter);
		try
		{
			// init resets flagA to false, so after init the handler is installed. The previous
			// default handler is kept in defaultHandler, and any exception during setup is
			// ignored.
			if (!flagA)
			{
				final CrashHandler crashHandler = CrashHandler.getInstance();
				crashHandler.context = app.getApplicationContext();
				crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(crashHandler);
				crashHandler.exitOnCrash = false;
			}
		}
		catch (Exception e)
		{
		}
	}

	public static void init(ApplicationExt application)  
	{
		flagC = false;
		app = application;
		instance = application;
		context = application;
		appContext = application;
		flagA = false;
		// The string Build.VERSION.SDK is parsed, so a non-numeric value would throw out of init.
		sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		DisplayUtil.initScreenMetrics(app); 
		Logger.loadLogConfig();
	}

	public static boolean isDebugMode()
	{
		return false;
	}
}
