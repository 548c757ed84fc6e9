/*
 * Date, duration and charge formatting helpers. getFormat lazily builds one SimpleDateFormat per
 * pattern and caches it in a static field, so every caller shares it: the full date-time format
 * for now and parseDateTime, the date-only one for formatDate. The other methods build formatters
 * per call. ResourceUtils supplies the text for relative dates and call status, and splitDuration
 * feeds both duration formatters.
 */
package unnamed;

import com.pelvibex.call.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtil {
	private static SimpleDateFormat dateTimeFormat = null;
	private static SimpleDateFormat shortDateTimeFormat = null;
	private static SimpleDateFormat dateFormat = null;

	/**
	 * Both strings are parsed as yyyy-MM-dd in UTC, so the difference is a whole number of days.
	 * The result is start minus end: start three days after end gives 3, the reverse gives -3.
	 * Null, empty or unparsable input gives 0.
	 */
	public static long daysBetween(String start, String end) {
		long between_days = 0L;
		if ((start != null) && (!(start.equals("")))) {
			if ((end != null) && (!(end.equals("")))) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				sf.setTimeZone(TimeZone.getTimeZone("UTC"));
				try {
					Date begin_date = sf.parse(start);
					Date end_date = sf.parse(end);
					between_days = (begin_date.getTime() - end_date.getTime())
							/ (1000L * 3600 * 24);
				} catch (Exception e) {
				}
			}
		}
		return between_days;
	}

	public static String now() {
		Date date = new Date();
		SimpleDateFormat format = getFormat(0);
		return format.format(date);
	}

	public static String formatCharge(int duration) {
		String charge = "";

		if (duration > 0) {
			// 20 units per started minute, shown divided by 100
			int minutes = duration / 60;
			if (duration % 60 > 0)
				minutes += 1;
			// Example: 61 seconds rounds up to 2 minutes, which is 40 units, formatted as 0.4.
			int units = minutes * 20;
			NumberFormat numberFormat = NumberFormat
					.getNumberInstance(Locale.CHINA);
			numberFormat.setMaximumFractionDigits(2);
			numberFormat.setMaximumFractionDigits(4);
			charge = numberFormat.format(units * 1.0D / 100.0D);
		} else {
			charge = "0";
		}
		return charge;
	}

	public static String formatDuration(long second) {
		long[] d = splitDuration(second);
		// No padding: 3725 seconds gives 1:2:5.
		return d[0] + ":" + d[1] + ":" + d[2];
	}

	public static String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = getFormat(2);
		return format.format(date);
	}

	public static String addDays(Date date, int dateinterval) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The default lenient calendar carries overflow into the month, so the last day of a month
		// plus 1 becomes the first of the next.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dateinterval);
		// Formatted with a fresh formatter in the default time zone, unlike the UTC parsing in
		// daysBetween.
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * Expects yyyy-MM-dd HH:mm:ss. A parse failure is logged and gives null, as does null input.
	 */
	public static Date parseDateTime(String dateTime) {
		Date date = null;
		if (dateTime != null) {
			try {
				SimpleDateFormat format = getFormat(0);
				date = format.parse(dateTime);
			} catch (ParseException e) {
				Logger.logException(e);
			}
		}

		return date;
	}

	public static boolean isDaytime(Calendar cal) {
		try {
			// True for hours 6 through 23 inclusive.
			if ((cal.get(Calendar.HOUR_OF_DAY) >= 6) && (cal.get(Calendar.HOUR_OF_DAY) <= 23)
					&& (cal.get(Calendar.SECOND) >= 0) && (cal.get(Calendar.SECOND) <= 59))
				return true;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return false;
	}

	/**
	 * Two nulls count as the same day and exactly one null does not. Otherwise year, month and day
	 * of month are compared in the default time zone.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		boolean getday = true;
		if ((date1 != null) || (date2 != null)) {
			if (((date1 == null) && (date2 != null))
					|| ((date1 != null) && (date2 == null))
					|| (date1.getYear() != date2.getYear())
					|| (date1.getMonth() != date2.getMonth())
					|| (date1.getDate() != date2.getDate()))
				getday = false;
		}
		return getday;
	}

	/**
	 * Zero-pads each part to two digits: 3725 seconds gives 01:02:05. Hours of 100 or more stay
	 * unpadded.
	 */
	public static String formatClock(long second) {
		long[] d = splitDuration(second);
		StringBuffer sb = new StringBuffer();
		if (d[0] < 10L)
			sb.append(0);
		sb.append(d[0]).append(":");
		if (d[1] < 10L)
			sb.append(0);
		sb.append(d[1]).append(":");
		if (d[2] < 10L)
			sb.append(0);
		sb.append(d[2]);
		return sb.toString();
	}

	/**
	 * Both calendars are set to midnight, so days counts calendar days between them. Rounding the
	 * float makes a 23- or 25-hour gap count as one day.
	 */
	public static String formatRelativeDate(Date date, Date now) {
		String nowDateStr = "";
		if (date != null) {
			String DatePattern = "HH:mm";
			Calendar dateCal = Calendar.getInstance();
			Calendar nowCal = Calendar.getInstance();
			dateCal.setTime(date);
			nowCal.setTime(now);
			dateCal.set(Calendar.HOUR_OF_DAY, 0);
			dateCal.set(Calendar.MINUTE, 0);
			dateCal.set(Calendar.SECOND, 0);

			nowCal.set(Calendar.HOUR_OF_DAY, 0);
			nowCal.set(Calendar.MINUTE, 0);
			nowCal.set(Calendar.SECOND, 0);
			int days = Math.round(((int) (nowCal.getTime().getTime() / 1000L) - (int) (dateCal
					.getTime().getTime() / 1000L)) / 3600F / 24);
			// The same day shows only the time. One or two days back use resource words; anything
			// else shows month/day or the full date.
			if (days != 0) {
				if (days == 1) {
					return ResourceUtils.getString(R.string.date_yesterday);
				}
				if (days == 2) {
					return ResourceUtils.getString(R.string.date_anteayer);
				}
				// Dates fewer days back than today's day of year drop the year.
				if (days < Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
					DatePattern = "MM/dd";
				else {
					DatePattern = "yyyy/MM/dd";
				}
			}
			SimpleDateFormat format = new SimpleDateFormat(DatePattern);
			nowDateStr = "" + format.format(date);
		}
		return nowDateStr;
	}

	// 1: short date-time, 2: date only, otherwise full date-time
	private static SimpleDateFormat getFormat(int type) {
		switch (type) {
		case 1:
			if (shortDateTimeFormat == null) {
				shortDateTimeFormat = new SimpleDateFormat("yy/M/d H:m");
			}

			return shortDateTimeFormat;
		case 2:
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			}

			return dateFormat;
		}
		if (dateTimeFormat == null) {
			dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		return dateTimeFormat;
	}

	/**
	 * Splits seconds into hours, minutes and seconds; hours are not wrapped at 24.
	 */
	private static long[] splitDuration(long second) {
		long h = second / 3600L;
		long m = second % 3600L / 60L;
		long s = second % 3600L % 60L;

		return new long[] { h, m, s };
	}

	/**
	 * Takes milliseconds. A duration of a minute or more is shown in whole minutes, rounded up:
	 * 90000 ms is 90 s, so m is 1 with a remainder of 30, giving 2 minutes. Under a minute shows
	 * seconds, and zero or negative shows the missed text.
	 */
	public static String formatCallStatus(long second) {
		String callStatus = "";
		try {
			second /= 1000L;
			int h = (int) second / 3600;
			int m = (int) second / 60;
			if (h > 0) {
				if (second % 60L != 0L)
					callStatus = ResourceUtils.formatString(
							R.string.call_model_call_status_mini,
							new Object[] { Integer.valueOf(m + 1) });
				else
					callStatus = ResourceUtils.formatString(
							R.string.call_model_call_status_mini,
							new Object[] { Integer.valueOf(m) });
			} else if (m > 0) {
				if (second % 60L != 0L)
					callStatus = ResourceUtils.formatString(
							R.string.call_model_call_status_mini,
							new Object[] { Integer.valueOf(m + 1) });
				else
					callStatus = ResourceUtils.formatString(
							R.string.call_model_call_status_mini,
							new Object[] { Integer.valueOf(m) });
			} else if (second > 0L)
				callStatus = ResourceUtils.formatString(
						R.string.call_model_call_status_sen,
						new Object[] { Long.valueOf(second) });
			else {
				callStatus = ResourceUtils
						.getString(R.string.call_model_call_status_miss);
			}
		} catch (Exception e) {
			// Any formatting failure is logged and falls back to the missed text.
			Logger.logException(e);
			callStatus = ResourceUtils
					.getString(R.string.call_model_call_status_miss);
		}
		return callStatus;
	}
}
