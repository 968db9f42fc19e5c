package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;

/**
 * Passes its argument uncast to installedPackages, along with the PackageManager captured at
 * creation.
 */
final class PackageInfoLoaderFunc implements rx.b.f {
    private final PackageManager manager;

    private PackageInfoLoaderFunc(PackageManager manager) {
        this.manager = manager;
    }

    public static rx.b.f create(PackageManager manager) {
        return new PackageInfoLoaderFunc(manager);
    }

    @Override
    public Object a(Object arg) {
        return AppListFragment.installedPackages(manager, arg);
    }
}
