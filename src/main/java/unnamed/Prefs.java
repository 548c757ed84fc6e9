/*
 * Wraps app SharedPreferences: it records the shown system tip and its next date, supplies share
 * URL and text with resource fallbacks, and stores Last-Modified values per URL.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvibex.call.R;

import java.net.URL;
import java.util.Date;
import java.util.Random;

/**
 * 配置文件管理类
 */
public final class Prefs extends PrefsBase
{
	public static boolean setSystipShown(long id)
	{
		try
		{
			// The next date is today plus 1 to 4 days, because nextInt(4) yields 0 to 3. If
			// writing fails, "0" is stored instead, and true is returned either way.
			writeLong("app_info", "systip_show_id", id);
			writeString("app_info", "systip_nextday",
					DateUtil.addDays(new Date(), new Random().nextInt(4) + 1));
		}
		catch (Exception e)
		{
			writeString("app_info", "systip_nextday", "0");
		}
		return true;
	}
	
	/** 得到推广页面路径 */
	public static String getShareUrl()
	{
		String shareUrl = null;
		SharedPreferences pref = AppContext.app
				.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		if (pref != null)
			shareUrl = pref.getString("share_url", null);
		// A missing or empty stored value falls back to the bundled string resource.
		if (StringUtil.isEmpty(shareUrl))
			shareUrl = ResourceUtils.getString(R.string.mini_web_url);
		return shareUrl;
	}

	/** 得到推广内容 */
	public static String getShareContent()
	{
		String shareContent = null;
		SharedPreferences pref = AppContext.app
				.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		if (pref != null)
			shareContent = pref.getString("share_content", null);
		if (StringUtil.isEmpty(shareContent))
			shareContent = ResourceUtils.getString(R.string.invite_send_info);
		return shareContent;
	}

	/** 分享的默认标题: 应用名称 */
	public static String getDefaultTitle()
	{
		return AppContext.app.getApplicationInfo().loadLabel(AppContext.app.getPackageManager()).toString();
	}

	/** 记下url的Last-Modified, 下次请求时作为If-Modified-Since发出; 键是url.getFile()的hashCode */
	public static boolean saveLastModified(URL url, String lastModified)
	{
		// Only url.getFile(), the path plus query, is hashed, so URLs that differ only in host
		// share one key.
		return putString("uha_ads_net_cache", String.valueOf(url.getFile().hashCode()), lastModified);
	}
}
