package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Turns each ResolveInfo into a label through loadLabel, using the PackageManager captured at
 * creation.
 */
final class ResolveInfoMapper implements c.a.a.d {
    private final PackageManager manager;

    private ResolveInfoMapper(PackageManager manager) {
        this.manager = manager;
    }

    public static c.a.a.d create(PackageManager manager) {
        return new ResolveInfoMapper(manager);
    }

    @Override
    public Object a(Object arg) {
        return AppListFragment.loadLabel(manager, (ResolveInfo) arg);
    }
}
