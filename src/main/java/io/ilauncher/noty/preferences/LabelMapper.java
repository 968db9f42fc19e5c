/*
 * Stream function that turns a resolved launcher activity into its display label through
 * TintFragment.getAppLabel, using the PackageManager given at creation; createAppInfo joins these
 * labels.
 */
package io.ilauncher.noty.preferences;

import common.stream.function.Function;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

final class LabelMapper implements Function {
    private final PackageManager packageManager;

    private LabelMapper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static Function create(PackageManager packageManager) {
        return new LabelMapper(packageManager);
    }

    @Override
    public Object apply(Object o) {
        return TintFragment.getAppLabel(packageManager, (ResolveInfo) o);
    }
}
