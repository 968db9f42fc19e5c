package io.ilauncher.noty.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.ilauncher.noty.ActivityData;

// Job 17: resolved app colours, non-activity components and custom tints kept in SQLite, purged
// per package.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotyDbHelperTest {
    private NotyDbHelper helper;

    @Before
    public void createHelper() throws Exception {
        // getInstance needs App.instance; the private constructor takes any context.
        Constructor<NotyDbHelper> constructor = NotyDbHelper.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        helper = constructor.newInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void activitiesAndNonActivitiesRoundTripAndArePurgedByPackage() {
        ComponentName skinned = new ComponentName("a.b", "a.b.Main");
        ComponentName plain = new ComponentName("a.b", "a.b.Other");
        ComponentName kept = new ComponentName("it's.kept", "it's.kept.Main");
        helper.saveActivity(skinned, new ActivityData(Theme.BLACK.getValue(), 0xff112233));
        helper.saveActivity(plain, new ActivityData());
        helper.saveActivity(kept, new ActivityData(Theme.WHITE.getValue(), 5));
        helper.addNonActivity(new ComponentName("a.b", "a.b.Service"));
        helper.addNonActivity(new ComponentName("it's.kept", "it's.kept.Service"));

        Map<ComponentName, ActivityData> acts = new HashMap<>();
        helper.loadActivities(acts);
        assertEquals(3, acts.size());
        assertTrue(acts.get(skinned).hasSkin);
        assertEquals(Theme.BLACK.getValue(), acts.get(skinned).colorTheme);
        assertEquals(0xff112233, acts.get(skinned).backgroundColor);
        // The NULL colour theme written for "no skin" reads back as disabled.
        assertFalse(acts.get(plain).hasSkin);
        assertEquals(5, acts.get(kept).backgroundColor);

        // ApplicationRemovalDetector.
        helper.getTable(ActivityTable.class).deleteByPackage("a.b");
        helper.getTable(NonActivityTable.class).deleteByPackage("a.b");
        acts.clear();
        helper.loadActivities(acts);
        assertEquals(1, acts.size());
        assertTrue(acts.containsKey(kept));
        Set<ComponentName> nonActs = new HashSet<>();
        helper.loadNonActivities(nonActs);
        assertEquals(1, nonActs.size());
        assertTrue(nonActs.contains(new ComponentName("it's.kept", "it's.kept.Service")));
        // The name is bound as a parameter, so its quote is harmless.
        helper.getTable(ActivityTable.class).deleteByPackage("it's.kept");
        acts.clear();
        helper.loadActivities(acts);
        assertTrue(acts.isEmpty());
    }

    @Test
    public void aTintIsStoredOncePerPackageAndRemovedByPackage() {
        TintTable tints = helper.getTable(TintTable.class);
        tints.insert("a.b", 1);
        tints.insert("c.d", 2);
        // Re-tinting replaces the package's row.
        tints.insert("a.b", 3);
        tints.deleteByPackage("c.d");

        Map<String, Integer> rows = new HashMap<>();
        TintCursor cursor = tints.queryAll();
        while (cursor.next()) {
            rows.put(cursor.getPackageName(), cursor.getBackgroundColor());
        }
        cursor.close();
        Map<String, Integer> expected = new HashMap<>();
        expected.put("a.b", 3);
        assertEquals(expected, rows);
    }
}
