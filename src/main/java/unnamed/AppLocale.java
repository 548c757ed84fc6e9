/*
 * Forces the app's resource configuration to simplified Chinese and keeps the resulting locale
 * string in static state. refreshLocale reapplies it when the live configuration drifts, then
 * reloads locale-dependent data.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pelvibex.call.R;

import java.util.Locale;

/**
 * 多语言配置
 */
public final class AppLocale
{
	private static String	language;
	private static int		languageMode = 1;

	public static final String getVersion()
	{
		return "7009";
	}

	public static int getLanguageMode()
	{
		return languageMode;
	}

	/** 客服账号(本地用户)的号码 */
	public static String getLocalAccount()
	{
		return ResourceUtils.getString(R.string.call_server_user_number);
	}

	public static void refreshLocale()
	{
		// An empty cached language means the locale was never applied, so the first call only
		// applies it and reloads nothing.
		if (StringUtil.isEmpty(language))
			applyLocale();
		else
		{
			try
			{
				final Configuration conf = AppContext.app.getResources()
						.getConfiguration();
				// The cached locale string is compared with only the configuration's language
				// code. A match, or any failure reading the configuration, skips the reload.
				if (language.equals(conf.locale.getLanguage()))
					return;
			}
			catch (Exception e)
			{
				return;
			}
			// Chinese is reapplied before the caches, labels and call records reload, so they
			// reload under the updated resources.
			applyLocale();
			DataManager.clearCache();
			PhoneLocator.loadLabels();
			CallRecordStore.getInstance().reload();
		}
	}

	static
	{
		language = "";
		languageMode = 1;
	}

	public static String getLocaleName()
	{
		if (StringUtil.isEmpty(language))
			applyLocale();
		if (StringUtil.isEmpty(language))
			language = Locale.SIMPLIFIED_CHINESE.toString();
		return language;
	}

	/** 得到国家名称 */
	public static String getCountryCode()
	{
		String name = "counry_zh_CN";
		if (languageMode == 1)
		{
		}
		else
		{
			String locale = getLocaleName();
			// This branch runs only when languageMode is not 1. A zh_TW locale or mode 2 picks the
			// Traditional key, an en locale or mode 0 the US key, and anything else keeps zh_CN.
			if (locale.equals("zh_TW") || languageMode == 2)
				name = "counry_zh_TW";
			else if (locale.startsWith("en") || languageMode == 0)
				name = "counry_us";
		}
		return name;
	}

	private static void applyLocale()
	{
		Resources resources = null;
		Configuration conf = null;
		try
		{
			resources = AppContext.app.getResources();
			conf = resources.getConfiguration();
		}
		catch (Exception e)
		{
		}
		// A cached value that differs from the live locale is cleared, so the check below treats
		// it as non-Chinese and rewrites the configuration.
		if (conf != null && !language.equals(
				conf.locale.toString()))
			language = "";
		boolean notChinese = !language
				.equals(Locale.SIMPLIFIED_CHINESE
						.toString()) && !language
						.equals(Locale.CHINESE
						.toString()) && !language
						.equals(Locale.CHINA
						.toString()) && !language
						.equals(Locale.PRC.toString());
		// 只支持简体中文 zh_CN
		if (notChinese)
		{
			try
			{
				DisplayMetrics dm = resources.getDisplayMetrics();
				conf.locale =
						Locale.SIMPLIFIED_CHINESE;
				resources.updateConfiguration(conf, dm);
			}
			catch (Exception e)
			{}
		}
		// The cached state becomes zh_CN with mode 1 whether or not the update above succeeded.
		language = Locale.SIMPLIFIED_CHINESE
				.toString();
		languageMode = 1;
	}

}
