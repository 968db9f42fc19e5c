/*
 * Fills a Point with the display size, using the most complete call each platform level offers.
 */
package iandroid.util;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public final class DisplayUtils {

	private DisplayUtils() {
	}

	/**
	 * Puts the display's real size (including system decorations, API 17+) into out.
	 */
	@SuppressWarnings("deprecation")
	public static void fillSize(Display display, Point out) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(out);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// From API 13 to 16 the size leaves out system decorations.
			display.getSize(out);
		} else {
			out.set(display.getWidth(), display.getHeight());
		}
	}
}
