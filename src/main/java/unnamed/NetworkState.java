package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;

/**
 * The connectivity state as the requests need it. networkType: 0 none, 1 Wi-Fi, 2 mobile,
 * 4 mobile through the carrier's proxy (the requests then go to getProxyUrl()).
 */
public final class NetworkState
{
	public static int networkType = 0;
	public static String networkTypeName = null;

	private static NetworkInfo getActiveInfo()
	{
		try
		{
			ConnectivityManager manager = (ConnectivityManager)AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return manager.getActiveNetworkInfo();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static boolean isNetworkAvailable()
	{
		NetworkInfo info = getActiveInfo();
		return info != null && info.isConnected();
	}

	/** The current type, see networkType. */
	public static int getNetworkType()
	{
		NetworkInfo info = getActiveInfo();
		if (info == null || !info.isConnected())
			return 0;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return 1;
		return Proxy.getDefaultHost() != null ? 4 : 2;
	}

	public static void updateNetworkType()
	{
		networkType = getNetworkType();
		NetworkInfo info = getActiveInfo();
		networkTypeName = networkType == 0 || info == null ? null : info.getTypeName();
	}

	public static String getProxyUrl()
	{
		return "http://" + Proxy.getDefaultHost() + ":" + Proxy.getDefaultPort();
	}

	/** The Wi-Fi MAC address, "" when it can't be read. */
	public static String getMacAddress2()
	{
		try
		{
			WifiManager wifi = (WifiManager)AppContext.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
