/*
 * Stateless static helper that sets a view's opacity through whichever mechanism the running API
 * level offers.
 */
package iandroid.view;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

public final class AlphaUtils {

	private AlphaUtils() {
	}

	/**
	 * View.setAlpha on API 11+; before that, a finished AlphaAnimation that keeps its end value.
	 */
	public static void setAlpha(View view, float alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAlpha(alpha);
		} else {
			// Equal start and end values with zero duration leave the view at that alpha from the
			// first frame.
			AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			animation.setDuration(0);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}
}
