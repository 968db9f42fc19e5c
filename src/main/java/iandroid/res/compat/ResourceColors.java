/*
 * Chooses between the themed and the unthemed colour lookup by platform level.
 */
package iandroid.res.compat;

import android.content.res.Resources;
import android.os.Build;

/**
 * Resources.getColor with a theme where the platform has it (API 23+). The callers of
 * iandroid.content.res.ResourcesHelper use this class.
 */
public final class ResourceColors {

	private ResourceColors() {
	}

	@SuppressWarnings("deprecation")
	public static int getColor(Resources resources, int id, Resources.Theme theme) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return resources.getColor(id, theme);
		}
		// Below API 23 the theme is ignored, so the colour is resolved without theme attributes.
		return resources.getColor(id);
	}
}
