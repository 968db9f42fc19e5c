package iandroid.bridge;

import android.content.pm.PackageManager;

import stream.function.ItemMatcher;

/**
 * Accepts package names whose package declares the noty service, checked through the given package
 * manager.
 */
final class PackageMatcher implements ItemMatcher {
    private final PackageManager packageManager;

    private PackageMatcher(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static ItemMatcher of(PackageManager packageManager) {
        return new PackageMatcher(packageManager);
    }

    @Override
    public boolean test(Object item) {
        return NotyBridge.hasNotyService(packageManager, (String) item);
    }
}
