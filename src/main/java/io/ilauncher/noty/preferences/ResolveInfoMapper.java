/*
 * Stream mapping function that holds a package manager and converts each ResolveInfo into whatever
 * the fragment's static loadLabel returns for it; other types fail the cast.
 */
package io.ilauncher.noty.preferences;

import common.stream.function.Function;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

final class ResolveInfoMapper implements Function {
    private final PackageManager manager;

    private ResolveInfoMapper(PackageManager manager) {
        this.manager = manager;
    }

    public static Function create(PackageManager manager) {
        return new ResolveInfoMapper(manager);
    }

    @Override
    public Object apply(Object arg) {
        return AppListFragment.loadLabel(manager, (ResolveInfo) arg);
    }
}
