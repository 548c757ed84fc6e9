/*
 * Keeps per-user settings in a preference store whose name is "app_info" followed by the current
 * CallSession2.userId, reading and writing through the PrefsBase helpers. updateStatus compares a
 * stored status value for slot n with a cached copy and reports when it has changed. A "money out"
 * tip is saved by recordMoneyOut and checked by isMoneyOutDue. Its schedule key holds "" or "0"
 * (off), "1" (show at the next daytime check) or a date-time string (show on a later day).
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户状态管理
 */
public final class AccountState extends PrefsBase
{
	public static String getDefaultPrefName()
	{
		// CallSession2.userId is read on every call, so each helper below targets whichever user
		// is current at that moment.
		return "app_info" + CallSession2.userId;
	}

	public static String getPrefName(long userId)
	{
		// Zero or negative ids fall back to the current user's store rather than "app_info0".
		if (userId <= 0)
			return getDefaultPrefName();
		else
			return "app_info" + userId;
	}

	public static boolean updateStatus(int n)
	{
		String statusName = "us_status_n_" + n;
		String cacheName = "us_status_" + n;
		int kc = getInt(statusName, 0);
		// A stored value of 0 resets the cache to 0 and returns false. Slots 1 and 2 with a
		// nonzero value return true on every call without touching the cache.
		if (kc == 0)
			setInt(cacheName, kc);
		else if (n == 1 || n == 2)
			return true;
		else {
			int lastCachedStatus = getInt(cacheName, 0);
			// Example for slot 3: stored 5 and cached 4 writes 5 and returns true; the next call
			// finds them equal and returns false.
			if (lastCachedStatus != kc) {
				setInt(cacheName, kc);
				return true;
			}
		}
		return false;
	}

	public static boolean setStatusN(int n, int kc)
	{
		return setInt("us_status_n_" + n, kc);
	}

	public static boolean setInt(String key, int value)
	{
		return writeInt(getDefaultPrefName(), key, value);
	}

	public static boolean setLong(String key, long value)
	{
		return writeLong(getDefaultPrefName(), key, value);
	}

	public static boolean setBoolean(String key, boolean value)
	{
		return writeBoolean(getDefaultPrefName(), key, value);
	}

	public static boolean isMoneyOutDue(boolean markIfYes)
	{
		String triggerType = getString("moneyout_nextday", "");
		if ("".equals(triggerType) || "0".equals(triggerType))
			return false;
		// "1" skips the day check, so the tip is due as soon as it is daytime.
		if ("1".equals(triggerType)) // immediate tip
		{
			if (DateUtil.isDaytime(Calendar.getInstance()))
			{
				// Stamping the current time turns "1" into a date, so the tip is not due again
				// until a later day.
				if (markIfYes)
					putString("moneyout_nextday", DateUtil.now());
				return true;
			}
			else
				return false;
		}
		// 已过记录的日期才到期
		Date date = DateUtil.parseDateTime(triggerType);
		if (date == null)
			return false;
		Calendar tipTime = Calendar.getInstance();
		tipTime.setTime(date);
		Calendar now = Calendar.getInstance();
		// Only the year, month and day fields are compared, so a later hour on the same day is not
		// due. For example, recorded on day 10 and now day 11 of the same month is due.
		boolean timeIsDue =
				(now.get(Calendar.YEAR) > tipTime.get(Calendar.YEAR)
						|| now.get(Calendar.MONTH) > tipTime.get(
								Calendar.MONTH) || now.get(
						Calendar.DATE) > tipTime.get(Calendar.DATE));
		if (timeIsDue)
		{
			if (DateUtil.isDaytime(now))
			{
				if (markIfYes)
					putString("moneyout_nextday", DateUtil.now());
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	public static boolean recordMoneyOut(String tracert, String promptZhcn)
	{
		if (StringUtil.isEmpty(promptZhcn)
							|| StringUtil.isEmpty(tracert))
		{
			// An empty tip or trace clears the tip and its schedule but leaves the stored trace as
			// it was.
			putString("moneyout_tip", "");
			putString("moneyout_nextday", "");
			return false;
		}
		putString("moneyout_tip", promptZhcn);
		putString("moneyout_tracert", tracert);
		// A first record with no schedule sets "1" and reports true. Otherwise the existing
		// schedule is checked without stamping it.
		if (StringUtil.isEmpty(getString("moneyout_nextday", "")))
		{
			putString("moneyout_nextday", "1");
			return true;
		}
		if (isMoneyOutDue(false))
			return true;
		return false;
	}

	public static int getInt(String key, int defValue)
	{
		return readInt(getDefaultPrefName(), key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue)
	{
		return readBoolean(getDefaultPrefName(), key, defValue);
	}

	public static String getString(String key, String defValue)
	{
		return readString(getDefaultPrefName(), key, defValue);
	}

	public static boolean putString(String key, String value) 
	{
		return writeString(getDefaultPrefName(), key, value);
	}
}
