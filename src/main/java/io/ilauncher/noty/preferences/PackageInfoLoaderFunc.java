/*
 * Rx function that holds a package manager and returns the fragment's static installedPackages
 * result for that manager and each argument, which is passed on without a cast.
 */
package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;

final class PackageInfoLoaderFunc implements rx.functions.Func1 {
    private final PackageManager manager;

    private PackageInfoLoaderFunc(PackageManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1 create(PackageManager manager) {
        return new PackageInfoLoaderFunc(manager);
    }

    @Override
    public Object call(Object arg) {
        return AppListFragment.installedPackages(manager, arg);
    }
}
