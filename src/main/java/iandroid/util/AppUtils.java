/*
 * Finds a package's launcher entry by querying for ACTION_MAIN with CATEGORY_LAUNCHER, restricted
 * to that package.
 */
package iandroid.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class AppUtils {

	private AppUtils() {
	}

	/**
	 * The launcher activity of the package, or null when it has none.
	 */
	public static ResolveInfo findResolveInfo(PackageManager packageManager, String packageName) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		if (list == null || list.isEmpty()) {
			return null;
		}
		// When there are several launcher activities, the first one the query returns is used.
		return list.get(0);
	}
}
