/*
 * Chooses an English ordinal suffix from the last two digits of a number; the context is not used.
 */
package iandroid.util;

import android.content.Context;

public final class OrdinalUtils {

	private OrdinalUtils() {
	}

	/**
	 * The English ordinal suffix of n ("st", "nd", "rd" or "th"), which today_date_format puts after
	 * the day of the month.
	 */
	public static String ordinal(Context context, int n) {
		int mod100 = n % 100;
		// 11, 12 and 13 end in th, as do 111 and 112, while 21 gives st and 22 gives nd.
		if (mod100 >= 11 && mod100 <= 13) {
			return "th";
		}
		// Zero and every negative n fall to th, because n % 10 is then 0 or negative.
		switch (n % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}
}
