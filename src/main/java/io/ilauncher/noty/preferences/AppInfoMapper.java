/*
 * RxJava mapping function that turns each TintCursor row into an AppInfo through
 * TintFragment.createAppInfo, reusing one Intent and one PackageManager for every row it maps.
 */
package io.ilauncher.noty.preferences;

import android.content.Intent;
import android.content.pm.PackageManager;

import io.ilauncher.noty.store.TintCursor;

final class AppInfoMapper implements rx.functions.Func1 {
    /**
     * This one Intent serves every call, and createAppInfo sets its package on each call, so after
     * mapping it carries the last row's package.
     */
    private final Intent intent;
    private final PackageManager packageManager;

    private AppInfoMapper(Intent intent, PackageManager packageManager) {
        this.intent = intent;
        this.packageManager = packageManager;
    }

    public static rx.functions.Func1 create(Intent intent, PackageManager packageManager) {
        return new AppInfoMapper(intent, packageManager);
    }

    @Override
    public Object call(Object o) {
        return TintFragment.createAppInfo(intent, packageManager, (TintCursor) o);
    }
}
