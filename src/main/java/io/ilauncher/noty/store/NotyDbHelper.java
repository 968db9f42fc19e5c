/*
 * Owns the app's SQLite database and reads and writes per-activity skin settings through the orm
 * table interfaces. getInstance lazily builds one helper on App.instance, so App.instance must be
 * set first. loadActivities and loadNonActivities fill collections supplied by the caller from
 * their tables. saveActivity and addNonActivity write single rows back.
 */
package io.ilauncher.noty.store;

import orm.TableDbHelper;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.ilauncher.noty.ActivityData;
import io.ilauncher.noty.App;

import java.util.Map;
import java.util.Set;

public class NotyDbHelper extends TableDbHelper {

    private static NotyDbHelper instance;

    private NotyDbHelper(Context context) {
        // The schema is at version 2; raising this number needs a matching case in onUpgrade.
        super(context, "inoty.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each activity row is keyed by package and class. Theme and background default to null,
        // which is what an activity without a skin stores.
        createTable(db, ActivityTable.class,
                "package_name text not null",
                "class_name text not null",
                "color_theme text default null",
                "background_color int default null",
                compositeKey("package_name", "class_name"));
        createTable(db, NonActivityTable.class,
                "package_name text not null",
                "class_name text not null",
                compositeKey("package_name", "class_name"));
        // Fresh installs create the tint table here, while databases at version 1 get it in
        // onUpgrade.
        createTintTable(db);
    }

    private void createTintTable(SQLiteDatabase db) {
        createTable(db, TintTable.class,
                "package_name text not null primary key",
                "background_color int not null");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 is handled, by adding the tint table that version 2 introduced; any other
        // old version passes through unchanged.
        switch (oldVersion) {
            case 1:
                createTintTable(db);
                break;
        }
    }

    public static NotyDbHelper getInstance() {
        if(instance == null) {
            // Double-checked locking, so concurrent first calls build only one helper.
            synchronized (NotyDbHelper.class) {
                if(instance == null) instance = new NotyDbHelper(App.instance);
            }
        }
        return instance;
    }

    /**
     * Each row becomes an ActivityData keyed by its ComponentName, replacing any entry already
     * under that key. An unrecognized or missing theme name maps to 0, the same value as WHITE.
     */
    public void loadActivities(Map<ComponentName, ActivityData> map) {
        ActivityCursor cursor = table(ActivityTable.class).queryAll();
        try {
            while (cursor.next()) {
                String pkg = cursor.getPackageName();
                String cls = cursor.getClassName();

                ActivityData data = new ActivityData();
                if (cursor.isDisabled()) {
                    data.hasSkin = false;
                } else {
                    data.hasSkin = true;
                    data.backgroundColor = cursor.getBackgroundColor();
                    Theme theme = Theme.fromName(cursor.getColorTheme());
                    data.colorTheme = theme != null ? theme.getValue() : 0;
                }
                map.put(new ComponentName(pkg, cls), data);
            }
        } finally {
            // Closed in finally so that an exception while reading still releases the cursor.
            cursor.close();
        }
    }

    /**
     * Writes nothing when colorTheme is neither 0 nor 1. For example, colorTheme 1 with hasSkin
     * true stores "black" and the background color, while hasSkin false stores null in both
     * columns.
     */
    public void saveActivity(ComponentName componentName, ActivityData data) {
        Theme theme = Theme.fromValue(data.colorTheme);
        if (theme == null) return;
        table(ActivityTable.class).insert(componentName.getPackageName(),
                componentName.getClassName(),
                data.hasSkin ? theme.getName() : null,
                data.hasSkin ? data.backgroundColor : null);
    }

    public void loadNonActivities(Set<ComponentName> set) {
        NonActivityCursor cursor = table(NonActivityTable.class).queryAll();
        try {
            while(cursor.next()) {
                set.add(new ComponentName(cursor.getPackageName(), cursor.getClassName()));
            }
        } finally {
            cursor.close();
        }
    }

    public void addNonActivity(ComponentName componentName) {
        table(NonActivityTable.class).insert(componentName.getPackageName(), componentName.getClassName());
    }

}
