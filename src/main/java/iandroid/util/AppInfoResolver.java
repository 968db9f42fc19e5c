/*
 * Answers two questions per package, the launcher label and the launcher activity class, each from
 * its own PackageManager query, and keeps the answers in two separate maps. Both public methods
 * lock on this object, so only one thread at a time touches the maps. resolveClassName is the
 * PackageResolver form of getActivityName.
 */
package iandroid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up application labels and launcher activities, caching each answer (null included).
 */
public class AppInfoResolver implements PackageResolver {

	private final PackageManager packageManager;
	private final Map<String, String> labels = new HashMap<>();
	private final Map<String, String> activities = new HashMap<>();

	public AppInfoResolver(Context context) {
		// Only the application context's PackageManager is kept, not the context passed in.
		this.packageManager = context.getApplicationContext().getPackageManager();
	}

	/**
	 * The label of the package's launcher activity, or null when it has none, so an app without a
	 * launcher icon has no label either.
	 */
	public synchronized String getLabel(String packageName) {
		// containsKey is used rather than get, so a cached null is returned without a new query;
		// entries are never removed, so a package that first resolved to null stays null.
		if (labels.containsKey(packageName)) {
			return labels.get(packageName);
		}
		// The query runs while the lock is held, so concurrent callers wait for it.
		ResolveInfo info = AppUtils.findResolveInfo(packageManager, packageName);
		CharSequence text = info == null ? null : info.loadLabel(packageManager);
		String label = text == null ? null : text.toString();
		labels.put(packageName, label);
		return label;
	}

	/**
	 * The class name of the package's launcher activity, or null when it has none.
	 */
	public synchronized String getActivityName(String packageName) {
		if (activities.containsKey(packageName)) {
			return activities.get(packageName);
		}
		// This query is separate from getLabel's, so asking for both the label and the activity of
		// a new package makes two queries.
		ResolveInfo info = AppUtils.findResolveInfo(packageManager, packageName);
		String name = info == null ? null : info.activityInfo.name;
		activities.put(packageName, name);
		return name;
	}

	@Override
	public String resolveClassName(String packageName) {
		return getActivityName(packageName);
	}
}
