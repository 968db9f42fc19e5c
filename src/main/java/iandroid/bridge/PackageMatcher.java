/*
 * Predicate over package-name strings, used to find a known package that declares the notification
 * service. The package manager is captured once, and each test queries it.
 */
package iandroid.bridge;

import android.content.pm.PackageManager;

import common.stream.function.Predicate;

final class PackageMatcher implements Predicate {
    private final PackageManager packageManager;

    private PackageMatcher(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static Predicate of(PackageManager packageManager) {
        return new PackageMatcher(packageManager);
    }

    @Override
    public boolean test(Object item) {
        return NotyBridge.hasNotyService(packageManager, (String) item);
    }
}
