package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件读写: 每个文件是一个SharedPreferences
 */
public class PrefsBase
{
	static SharedPreferences prefs(String file)
	{
		// MODE_PRIVATE keeps each file readable by this app alone; every file name is its own
		// preference file.
		return AppContext.app.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String readString(String file, String key, String defValue)
	{
		// Throws ClassCastException when the key holds a value of another type.
		return prefs(file).getString(key, defValue);
	}

	public static int readInt(String file, String key, int defValue)
	{
		return prefs(file).getInt(key, defValue);
	}

	public static long readLong(String file, String key, long defValue)
	{
		return prefs(file).getLong(key, defValue);
	}

	public static boolean readBoolean(String file, String key, boolean defValue)
	{
		return prefs(file).getBoolean(key, defValue);
	}

	public static boolean writeString(String file, String key, String value)
	{
		// commit writes before returning and reports whether the value was stored, so the result
		// of every write method can be checked.
		return prefs(file).edit().putString(key, value).commit();
	}

	public static boolean writeInt(String file, String key, int value)
	{
		return prefs(file).edit().putInt(key, value).commit();
	}

	public static boolean writeLong(String file, String key, long value)
	{
		return prefs(file).edit().putLong(key, value).commit();
	}

	public static boolean writeBoolean(String file, String key, boolean value)
	{
		return prefs(file).edit().putBoolean(key, value).commit();
	}

	/**
	 * The get and put methods are other names for the read and write methods. getLong takes no
	 * default and gives 0 for a missing key.
	 */
	public static String getString(String file, String key, String defValue) { return readString(file, key, defValue); }
	public static int getInt(String file, String key, int defValue) { return readInt(file, key, defValue); }
	public static long getLong(String file, String key) { return readLong(file, key, 0L); }
	public static boolean getBoolean(String file, String key, boolean defValue) { return readBoolean(file, key, defValue); }
	public static boolean putString(String file, String key, String value) { return writeString(file, key, value); }
	public static boolean putInt(String file, String key, int value) { return writeInt(file, key, value); }
	public static boolean putLong(String file, String key, long value) { return writeLong(file, key, value); }
	public static boolean putBoolean(String file, String key, boolean value) { return writeBoolean(file, key, value); }
}
