/*
 * Converts between date strings, epoch milliseconds and display text. The parse methods return
 * epoch milliseconds, or 0 when parsing fails, and the format methods turn milliseconds or seconds
 * into clock text, durations or relative ages whose Chinese suffixes come from a static table. The
 * relative-age methods measure seconds from now back to the given time and pick the largest unit
 * the gap strictly exceeds. Patterns use the default locale and time zone.
 */
package com.drarario.daily.dialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimeFormatter {
	
	/**
	 * Display texts looked up by literal key; a mistyped key yields null, which string
	 * concatenation turns into "null".
	 */
	private static HashMap<String, String> shortTimeTexts = new HashMap<String, String>();
	/**
	 * Keyed by Calendar month constants, which run from 0 for January to 11 for December.
	 */
	private static HashMap<Integer, String> monthNames = new HashMap<Integer, String>();

	static {
		shortTimeTexts.put("short_time_years_ago", "年前");
		shortTimeTexts.put("short_time_days_ago", "天前");
		shortTimeTexts.put("short_time_hours_ago", "小时前");
		shortTimeTexts.put("short_time_minutes_ago", "分钟前");
		shortTimeTexts.put("short_time_recently", "刚刚");
		
		shortTimeTexts.put("duration_format", "%1$02d'%2$02d\"");
		
		monthNames.put(Calendar.JANUARY, "一月");
		monthNames.put(Calendar.FEBRUARY, "二月");
		monthNames.put(Calendar.MARCH, "三月");
		monthNames.put(Calendar.APRIL, "四月");
		monthNames.put(Calendar.MAY, "五月");
		monthNames.put(Calendar.JUNE, "六月");
		monthNames.put(Calendar.JULY, "七月");
		monthNames.put(Calendar.AUGUST, "八月");
		monthNames.put(Calendar.SEPTEMBER, "九月");
		monthNames.put(Calendar.OCTOBER, "十月");
		monthNames.put(Calendar.NOVEMBER, "十一月");
		monthNames.put(Calendar.DECEMBER, "十二月");
	}
	
	/**
	 * Returns 0 on a ParseException, so a failed parse cannot be told apart from the epoch itself.
	 */
	public static long parseWithFormat(String dateString, DateFormat inputDateFormat) {
		long result = 0;
		Date date = null;
		try {
			date = inputDateFormat.parse(dateString);
			result = date.getTime();
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return result;
	}

	public static long parseTime(String dateString, String pattern) {
		// An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which is not
		// caught here.
		DateFormat inputDateFormat = new SimpleDateFormat(pattern);
		return parseWithFormat(dateString, inputDateFormat);
	}
	
	public static long parseTimestamp(String text) {
		// "kk:mm:ssS"
		DateFormat inputDateFormat = new SimpleDateFormat("kk:mm:ssS");
		return parseWithFormat(text, inputDateFormat);
	}
	
	public static String formatTime(long timestamp, String pattern) {
		Date date = new Date(timestamp);
		DateFormat outputDateFormat = new SimpleDateFormat(pattern);
		String content = outputDateFormat.format(date);
		return content;
	}
	
	/**
	 * Compares year, month and day of month in the default zone, so the time of day is ignored.
	 */
	public static boolean isSameDay(long timestamp) {
		boolean result = false;
		Calendar now = Calendar.getInstance();
		Calendar ts = Calendar.getInstance();
		ts.setTimeInMillis(timestamp);

		int tyear = ts.get(Calendar.YEAR);
		int tmonth = ts.get(Calendar.MONTH);
		int tdate = ts.get(Calendar.DATE);

		now.setTime(new Date());
		int nyear = now.get(Calendar.YEAR);
		int nmonth = now.get(Calendar.MONTH);
		int ndate = now.get(Calendar.DATE);
		if (nyear == tyear && nmonth == tmonth && ndate == tdate) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Expects a 0-based Calendar month; any other value returns null.
	 */
	public static String getMonthName(Integer month) {
		return monthNames.get(month);
	}
	
	/**
	 * Rounds to the nearest second and shows minutes without a cap: 65,400 ms becomes 65,900, then
	 * 65 s, giving "01:05"; 0 or negative gives "00:00".
	 */
	public static String formatClock(long millis) {
		String result = "00:00";
		if (millis > 0) {
			long middle = millis + 500L;
			// The cast applies to middle before the division, so the division is on an int.
			int secs = (int)middle / 1000;
			int mins = secs / 60;
			String minString = "" + mins;
			if (mins < 10) {
				minString = "0" + mins;
			}
			secs = secs % 60;
			if (secs < 10) {
				result = minString + ":0" + secs;
			} else {
				result = minString + ":" + secs;
			}
		}
		
		return result;
	}
	
	/**
	 * Converts time(milliseconds) to a human-readable format
	 * "moments ago", "five minutes ago", etc.
	 *
	 */
	public static String formatTimeAgo(long beginMillis) {
		// Uses a 365-day year and strict comparisons: a gap of exactly 7200 s is not over an hour,
		// so it becomes 120 with the minutes suffix. A future time gives a negative gap and the
		// "recently" text.
		Calendar c = Calendar.getInstance();
		Date beginTime = new Date(beginMillis);
		long duration = (c.getTimeInMillis() - beginTime.getTime()) / 1000;
		String timeString = "";
		final int year = 365 * 24 * 60 * 60;
		final int day = 24 * 60 * 60;
		final int hour = 60 * 60;
		final int minute = 60;
		if (duration > year) {
			timeString = duration / year +  shortTimeTexts.get("short_time_years_ago");
		} else if (duration > day) {
			timeString = duration / day + shortTimeTexts.get("short_time_days_ago");
		} else if (duration > hour) {
			timeString = duration / hour + shortTimeTexts.get("short_time_hours_ago");
		} else if (duration > minute) {
			timeString = duration / minute + shortTimeTexts.get("short_time_minutes_ago");
		} else {
			timeString = shortTimeTexts.get("short_time_recently");
		}
		return timeString;
	}
	
	/**
	 * Splits seconds into minutes and seconds, each padded to two digits: 125 gives "02'05\"", and
	 * minutes are not capped, so 3725 gives "62'05\"".
	 */
	public static String formatDuration(long seconds) {
		String durationString = String.format(Locale.getDefault(), shortTimeTexts.get("duration_format"), 
				seconds / 60, seconds % 60);
		return durationString;
	}
	
	public static String formatDurationString(String duration) {
		String formatted = "";
		try {
			// A non-numeric or null string throws inside Long.valueOf and yields "".
			formatted = formatDuration(Long.valueOf(duration));
		} catch (Exception e) {
			formatted = "";
			e.printStackTrace();
		}
		return formatted;
	}

	public static String formatDateTimeAgo(String dateString) {
		SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = input.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparseable string falls back to 0, so the result is the month-day of the epoch in
		// the default zone.
		long timeMillis = date == null ? 0 : date.getTime();
		return formatRelativeTime(timeMillis);
	}
	
	/**
	 * Converts time(milliseconds) to a human-readable format
	 * "08-31", "moments ago", "five minutes ago", etc.
	 *
	 */
	public static String formatRelativeTime(long beginMillis) {
		String timeString = "";
		try {
			Calendar c = Calendar.getInstance();
			Date beginTime = new Date(beginMillis);
			long duration = (c.getTimeInMillis() - beginTime.getTime()) / 1000;
			final int mon = 30 * 24 * 60 * 60;
			final int day = 24 * 60 * 60;
			final int hour = 60 * 60;
			final int minute = 60;
			if (duration > mon) {
				timeString = formatTime(beginMillis, "MM-dd");
			} else if (duration > day) {
				timeString = duration / day + shortTimeTexts.get("short_time_days_ago");
			} else if (duration > hour) {
				timeString = duration / hour + shortTimeTexts.get("short_time_hours_ago");
			} else if (duration > minute) {
				timeString = duration / minute + shortTimeTexts.get("short_time_minutes_ago");
			} else {
				timeString = shortTimeTexts.get("short_time_recently");
			}
		} catch (Exception e) {
			timeString = "";
			e.printStackTrace();
		}
		return timeString;
	}
}
