/*
 * Robolectric tests for the NotyDbHelper singleton and its TintTable. They write rows, read them
 * back into maps and sets the caller supplies, and check what a package removal leaves behind.
 * Removal is triggered the way the system does it: a broadcast addressed to the receiver the
 * manifest declares. The main looper is then idled so the receiver runs before the next read.
 */
package io.ilauncher.noty.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.ilauncher.noty.ActivityData;
import io.ilauncher.noty.ServiceJobs;

/**
 * Resolved app colours, non-activity components and custom tints kept in SQLite (the
 * app's own inoty.db), purged per package when the system reports an app removed.
 */
public class NotyDbHelperTest extends ServiceJobs {

	@Test
	public void storedColoursArePurgedWhenTheAppIsRemoved() {
		NotyDbHelper helper = NotyDbHelper.getInstance();
		ComponentName skinned = new ComponentName("a.b", "a.b.Main");
		ComponentName plain = new ComponentName("a.b", "a.b.Other");
		ComponentName kept = new ComponentName("it's.kept", "it's.kept.Main");
		// Three activities are saved. One is skinned with a theme and a colour, one uses default
		// ActivityData, and one in another package must survive the first removal.
		helper.saveActivity(skinned, new ActivityData(Theme.BLACK.getValue(), 0xff112233));
		helper.saveActivity(plain, new ActivityData());
		helper.saveActivity(kept, new ActivityData(Theme.WHITE.getValue(), 5));
		helper.addNonActivity(new ComponentName("a.b", "a.b.Service"));
		helper.addNonActivity(new ComponentName("it's.kept", "it's.kept.Service"));

		Map<ComponentName, ActivityData> acts = new HashMap<>();
		helper.loadActivities(acts);
		// Each saved activity reads back as one map entry.
		assertEquals(3, acts.size());
		assertTrue(acts.get(skinned).hasSkin);
		assertEquals(Theme.BLACK.getValue(), acts.get(skinned).colorTheme);
		assertEquals(0xff112233, acts.get(skinned).backgroundColor);
		// The NULL colour theme written for "no skin" reads back as disabled.
		assertFalse(acts.get(plain).hasSkin);

		// The system's broadcast reaches the manifest's ApplicationRemovalDetector.
		removePackage("a.b");
		// loadActivities adds into the map passed in, so the map is cleared first, or entries from
		// the earlier load would remain.
		acts.clear();
		helper.loadActivities(acts);
		// Both a.b activities and the a.b service are gone, and only the it's.kept rows remain.
		assertEquals(1, acts.size());
		assertEquals(5, acts.get(kept).backgroundColor);
		Set<ComponentName> nonActs = new HashSet<>();
		helper.loadNonActivities(nonActs);
		assertEquals(1, nonActs.size());
		assertTrue(nonActs.contains(new ComponentName("it's.kept", "it's.kept.Service")));
		// The name is bound as a parameter, so its quote is harmless.
		removePackage("it's.kept");
		acts.clear();
		helper.loadActivities(acts);
		assertTrue(acts.isEmpty());
	}

	/** Sent as the system does on uninstall, to the receiver the manifest declares for it. */
	static void removePackage(String pkg) {
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null));
		// The receiver is found by resolving the intent against the manifest, and the first match
		// is used. The explicit component then sends the broadcast to that receiver only.
		ActivityInfo receiver = RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(removed, 0).get(0).activityInfo;
		RuntimeEnvironment.getApplication().sendBroadcast(
				removed.setComponent(new ComponentName(receiver.packageName, receiver.name)));
		// Idling runs the receiver, so the rows are already gone when this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTintIsStoredOncePerPackageAndRemovedByPackage() {
		TintTable tints = NotyDbHelper.getInstance().getTable(TintTable.class);
		tints.insert("a.b", 1);
		tints.insert("c.d", 2);
		// Re-tinting replaces the package's row.
		tints.insert("a.b", 3);
		// Deleting by c.d removes only that package's row.
		tints.deleteByPackage("c.d");

		Map<String, Integer> rows = new HashMap<>();
		TintCursor cursor = tints.queryAll();
		while (cursor.next()) {
			rows.put(cursor.getPackageName(), cursor.getBackgroundColor());
		}
		cursor.close();
		Map<String, Integer> expected = new HashMap<>();
		expected.put("a.b", 3);
		// Comparing whole maps also proves that no c.d row and no extra a.b row remain.
		assertEquals(expected, rows);
	}
}
