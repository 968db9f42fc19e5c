package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Turns each resolved launcher activity into its display label, ready for joining.
 */
final class LabelMapper implements c.a.a.d {
    private final PackageManager packageManager;

    private LabelMapper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static c.a.a.d create(PackageManager packageManager) {
        return new LabelMapper(packageManager);
    }

    @Override
    public Object a(Object o) {
        return TintFragment.getAppLabel(packageManager, (ResolveInfo) o);
    }
}
