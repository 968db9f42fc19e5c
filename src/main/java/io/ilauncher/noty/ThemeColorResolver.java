/*
 * Resolves an activity's primary theme color from its package resources and classifies it as a
 * light or dark tone. resolveThemeColor fills primaryColor and tone as shared state, which
 * getPrimaryColor and getTone then read, so their values describe the last call that returned
 * true.
 */
package io.ilauncher.noty;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;

import io.ilauncher.noty.store.Theme;

public class ThemeColorResolver {

	private Context context;

	public ThemeColorResolver(Context context) {
		this.context = context;
	}

	/**
	 * Reused across calls so no TypedValue is allocated per lookup.
	 */
	TypedValue typedValue = new TypedValue();
	private float[] hsv = new float[3];
	private int primaryColor;
	private Theme tone;

	public boolean resolveThemeColor(ActivityInfo activityInfo) {
		boolean rv = false;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo app = activityInfo.applicationInfo;
		int theme = activityInfo.theme;
		// An activity without its own theme falls back to the application theme; with neither, the
		// fields are untouched and false is returned.
		if (theme == 0) {
			theme = app.theme;
		}
		if (theme != 0) {
			primaryColor = 0;

			try {
				Resources res = pm.getResourcesForApplication(app);
				Resources.Theme appTheme = res.newTheme();
				appTheme.applyStyle(theme, true);

				int colorPrimary = 0;
				// The app's own colorPrimary attribute is tried first, then the framework one.
				colorPrimary = res.getIdentifier("colorPrimary", "attr",
						app.packageName);
				if (colorPrimary != 0
						&& appTheme.resolveAttribute(colorPrimary, typedValue,
								true)) {
					primaryColor = typedValue.data;
					rv = true;
				}

				// Fall back to the framework attribute for Lollipop-targeting apps
				if (!rv && app.targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
					colorPrimary = res.getIdentifier("colorPrimary", "attr",
							"android");
					if (colorPrimary != 0
							&& appTheme.resolveAttribute(colorPrimary,
									typedValue, true)) {
						primaryColor = typedValue.data;
						rv = true;
					}
				}
			} catch (Exception e) {
			}
			// Any resource exception above leaves rv false, so tone keeps its earlier value; the
			// tone is taken before alpha is forced to opaque.
			if (rv) {
				tone = toneOf(primaryColor, hsv);
				primaryColor = 0xFF000000 | primaryColor;
			}
		}
		return rv;
	}

	public static Theme toneOf(int color) {
		return toneOf(color, new float[3]);
	}

	public static Theme toneOf(int color, float[] hsv) {
		Color.colorToHSV(color, hsv);
		// Only low saturation (below 0.1) with high value (0.86 or more) gives BLACK; e.g. pure
		// white has saturation 0 and value 1 and gives BLACK, while pure red, at saturation 1,
		// gives WHITE.
		boolean light = !(hsv[1] < 0.1 && hsv[2] >= 0.86);
		return light ? Theme.WHITE : Theme.BLACK;
	}

	public Theme getTone() {
		return tone;
	}

	public int getPrimaryColor() {
		return primaryColor;
	}
}
