/*
 * Hands out the process-wide PreferenceHelper; the context argument plays no part in choosing it.
 */
package iandroid.preference;

import android.content.Context;

/**
 * Entry point of the preference views.
 */
public class Preferences {

	/**
	 * The helper set up by PreferenceHelper.init when the application starts; null before that.
	 */
	public static PreferenceHelper getHelper(Context context) {
		return PreferenceHelper.instance;
	}

}
