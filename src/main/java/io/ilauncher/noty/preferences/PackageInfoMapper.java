/*
 * Rx function that captures a package name, an intent and a package manager once. It then turns
 * each emitted PackageInfo into the fragment's buildAppInfo result for those captured values.
 */
package io.ilauncher.noty.preferences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class PackageInfoMapper implements rx.functions.Func1 {
    private final String packageName;
    private final Intent intent;
    private final PackageManager manager;

    private PackageInfoMapper(String packageName, Intent intent, PackageManager manager) {
        this.packageName = packageName;
        this.intent = intent;
        this.manager = manager;
    }

    public static rx.functions.Func1 create(String packageName, Intent intent, PackageManager manager) {
        return new PackageInfoMapper(packageName, intent, manager);
    }

    @Override
    public Object call(Object arg) {
        // The argument must be a PackageInfo, or the cast throws.
        return AppListFragment.buildAppInfo(packageName, intent, manager, (PackageInfo) arg);
    }
}
