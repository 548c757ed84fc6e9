package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String helpers: null-safe tests, number parsing with a default, joining and splitting.
 */
public final class StringUtil
{
	/** True for null and "". */
	public static boolean isEmpty(CharSequence s)
	{
		return s == null || s.length() == 0;
	}

	/** True for null and for text of only white space. */
	public static boolean isBlank(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	public static String nullToEmpty(String s)
	{
		return s == null ? "" : s;
	}

	/** The default when s is null or not a whole number. */
	public static Integer parseInt(String s, Integer defaultValue)
	{
		try
		{
			// Surrounding spaces are ignored, so " 42 " gives 42. "4.2" or a value beyond int
			// range gives the default.
			return Integer.valueOf(s.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	/**
	 * The same rules as parseInt apply: the text is trimmed, and null, decimals or overflow give
	 * the default.
	 */
	public static long parseLong(String s, long defaultValue)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	/** 0 when s is null or not a number. */
	public static double parseDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (Exception e)
		{
			return 0.0D;
		}
	}

	/** A money amount with two decimals ("12.5" gives "12.50"); text that is no number stays as it is. */
	public static String formatMoney(String money)
	{
		try
		{
			// Locale.US keeps the decimal point a dot whatever the device language; "3" gives
			// "3.00".
			return String.format(Locale.US, "%.2f", Double.parseDouble(money.trim()));
		}
		catch (Exception e)
		{
			return money;
		}
	}

	/** Position of part in s, -1 when either is null or part is absent. */
	public static int indexOf(String s, String part)
	{
		return s == null || part == null ? -1 : s.indexOf(part);
	}

	/** Replaces every occurrence of the plain text target; null stays null. */
	public static String replace(String s, String target, String replacement)
	{
		// A null target or replacement throws NullPointerException from String.replace.
		return s == null ? null : s.replace(target, replacement);
	}

	/** The items joined by separator, null for a null list. */
	public static String join(List<?> items, String separator)
	{
		if (items == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++)
		{
			if (i > 0)
				sb.append(separator);
			// Items go through append(Object), so a null item appears as "null".
			sb.append(items.get(i));
		}
		return sb.toString();
	}

	/** Splits around the regular expression regex; null for null. */
	public static String[] split(String s, String regex)
	{
		// Special characters such as "." or "|" need escaping, and trailing empty strings are
		// dropped.
		return s == null ? null : s.split(regex);
	}

	/** Splits around the plain text separator into a list; null or "" gives an empty list. */
	public static ArrayList<String> addSeparator(String s, String separator)
	{
		ArrayList<String> parts = new ArrayList<String>();
		if (isEmpty(s))
			return parts;
		int start = 0, end;
		// Empty parts are kept, unlike split: "a,,b," with "," gives [a, "", b, ""].
		while ((end = s.indexOf(separator, start)) >= 0)
		{
			parts.add(s.substring(start, end));
			start = end + separator.length();
		}
		parts.add(s.substring(start));
		return parts;
	}

	public static CharSequence getClipboardText()
	{
		ClipboardManager clipboard = (ClipboardManager)AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		// Only the first clip item is read; getText is null for an item without text.
		return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
	}

	public static void copyToClipboard(String text)
	{
		ClipboardManager clipboard = (ClipboardManager)AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
