/*
 * Truncates calendars to midnight and tests two time spans for overlap, working on millisecond
 * instants. startOfDay, toDate and normalize forward to truncateToDay and differ only in whether
 * they copy. A time-of-day formatter that follows the user's clock setting sits alongside.
 */
package iandroid.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic on Calendars. truncateToDay, startOfDay, toDate and normalize all give midnight of
 * the calendar's day in its own time zone.
 */
public final class CalendarUtils {

	private CalendarUtils() {
	}

	/**
	 * Midnight of c's day. With inPlace, c itself is changed and returned; otherwise c is left as it
	 * is and a copy is returned.
	 */
	public static Calendar truncateToDay(Calendar c, boolean inPlace) {
		// The clone keeps the time zone and other settings; e.g. 14:35:20.123 on a given day
		// becomes 00:00:00.000 of that same day.
		Calendar result = inPlace ? c : (Calendar) c.clone();
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	public static Calendar startOfDay(Calendar c) {
		return truncateToDay(c, false);
	}

	public static Calendar startOfDay(Calendar c, boolean inPlace) {
		return truncateToDay(c, inPlace);
	}

	public static Calendar toDate(Calendar c, boolean inPlace) {
		return truncateToDay(c, inPlace);
	}

	public static Calendar normalize(Calendar c) {
		return truncateToDay(c, false);
	}

	/**
	 * True when [start, end) and [rangeStart, rangeEnd) overlap. An event with no length counts when
	 * it falls inside the range.
	 */
	public static boolean isInRange(Calendar start, Calendar end, Calendar rangeStart, Calendar rangeEnd) {
		long s = start.getTimeInMillis();
		// An end before the start is clamped to the start, so a reversed span counts as having no
		// length.
		long e = Math.max(s, end.getTimeInMillis());
		long rs = rangeStart.getTimeInMillis();
		long re = rangeEnd.getTimeInMillis();
		// For a point event the range start is included and the range end excluded: with range
		// 10..20, s = 10 is inside and s = 20 is not.
		if (s == e) {
			return s >= rs && s < re;
		}
		// Spans that only touch do not overlap: an event 10..20 against a range 0..10 gives 10 <
		// 10, which is false.
		return s < re && e > rs;
	}

	/**
	 * Time of day of when in the user's 12/24-hour format. ref is not used (the callers pass 0).
	 */
	public static String formatTime(Context context, long when, long ref) {
		return DateFormat.getTimeFormat(context).format(new Date(when));
	}
}
