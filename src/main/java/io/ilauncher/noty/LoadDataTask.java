/*
 * Loads stored tint data off the main thread and merges it into the service's maps on the main
 * thread. doInBackground reads activity skins, the non-activity component set and per-package
 * colors from the database and returns them as a three-element array; onPostExecute copies them
 * into appTints, missingComponents and packageValues.
 */
package io.ilauncher.noty;

import android.content.ComponentName;
import android.os.AsyncTask;

import iandroid.util.stream.Pipeline;
import io.ilauncher.noty.store.ActivityTable;
import io.ilauncher.noty.store.NotyDbHelper;
import io.ilauncher.noty.store.TintTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

class LoadDataTask extends AsyncTask<Object, Object, Object[]> {

	private final NotyService service;

	LoadDataTask(NotyService service) {
		this.service = service;
	}

	@Override
	protected Object[] doInBackground(Object... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Object[] result) {
		applyResult(result);
	}

	protected Object[] loadData(Object... params) {
		NotyDbHelper helper = NotyDbHelper.getInstance();

		HashMap<ComponentName, ActivityData> acts = new HashMap<ComponentName, ActivityData>();
		helper.loadActivities(acts);

		HashSet<ComponentName> nonActs = new HashSet<ComponentName>();
		helper.loadNonActivities(nonActs);

		// Activities whose package appears in SkinRegistry are deleted both from the table and
		// from the loaded map, so only the registry entry remains for them.
		ActivityTable table = helper.getTable(ActivityTable.class);
		Iterator<ComponentName> it = acts.keySet().iterator();
		while (it.hasNext()) {
			String packageName = it.next().getPackageName();
			if (SkinRegistry.skins.containsKey(packageName)) {
				table.deleteByPackage(packageName);
				it.remove();
			}
		}

		TintTable tintTable = helper.getTable(TintTable.class);
		// Each tint row becomes a package name to background color entry.
		Map counts = (Map) Pipeline.of(tintTable.queryAll()).collect(
				stream.Collectors.toMap(KeyFunction.getInstance(),
						ValueFunction.getInstance()));
		// Order matters: applyResult reads index 0, 1 and 2 as these three collections.
		return new Object[] { acts, nonActs, counts };
	}

	protected void applyResult(Object[] result) {
		service.appTints.putAll((Map) result[0]);
		service.missingComponents.addAll((Collection) result[1]);
		service.packageValues.putAll((Map) result[2]);
	}

}
