package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The phone's telephony service and the device ids the requests send (udid, imei, imsi).
 */
public final class TelephonyInfo
{
	public TelephonyManager telephonyManager;
	/** The internal phone interface, null where it can't be had. */
	public TelephonyControl phoneListener;

	private static TelephonyManager getManager()
	{
		// AppContext.context must be set before any of these calls.
		return (TelephonyManager)AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The Android id, else the app's own device id. */
	public static String getUniqueId()
	{
		String id = Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return StringUtil.isEmpty(id) ? DeviceIdHelper.getDeviceId() : id;
	}

	/** The IMEI, "" when the system does not hand it out. */
	public static String getDeviceId2()
	{
		// getDeviceId needs the phone-state permission. The SecurityException thrown without it is
		// caught and gives "".
		try
		{
			return StringUtil.nullToEmpty(getManager().getDeviceId());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/** The IMSI, "" when the system does not hand it out. */
	public static String getSimId()
	{
		try
		{
			return StringUtil.nullToEmpty(getManager().getSubscriberId());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/** The SIM's own number, "" when unknown. */
	public static String getPhoneNumber()
	{
		try
		{
			return StringUtil.nullToEmpty(getManager().getLine1Number());
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
