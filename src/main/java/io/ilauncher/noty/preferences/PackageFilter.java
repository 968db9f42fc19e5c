package io.ilauncher.noty.preferences;

/**
 * Keeps the AppInfo values that matchesItem pairs with the bound entry.
 */
final class PackageFilter implements c.a.a.g {
    private final AppEntry item;

    private PackageFilter(AppEntry item) {
        this.item = item;
    }

    public static c.a.a.g create(AppEntry item) {
        return new PackageFilter(item);
    }

    @Override
    public boolean a(Object arg) {
        return AppListFragment.matchesItem(item, (AppInfo) arg);
    }
}
