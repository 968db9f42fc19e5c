/*
 * Adapts IconLoader.fetchAppIcon to an Rx Func1 so it can sit in a map step, which IconLoader runs
 * on the io scheduler.
 */
package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;

import rx.functions.Func1;

final class AppIconFetcher implements Func1 {


    private final PackageManager packageManager;

    private AppIconFetcher(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static Func1 create(PackageManager packageManager) {
        return new AppIconFetcher(packageManager);
    }

    @Override
    public Object call(Object packageName) {


        // The input must be a package name String; a package that is not installed surfaces as a
        // RuntimeException from fetchAppIcon.
        return IconLoader.fetchAppIcon(packageManager, (String) packageName);
    }
}
