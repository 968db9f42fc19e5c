/*
 * Predicate bound to one app entry; it keeps an AppInfo only when the fragment's static
 * matchesItem accepts it against that entry.
 */
package io.ilauncher.noty.preferences;

import common.stream.function.Predicate;

final class PackageFilter implements Predicate {
    private final AppEntry item;

    private PackageFilter(AppEntry item) {
        this.item = item;
    }

    public static Predicate create(AppEntry item) {
        return new PackageFilter(item);
    }

    @Override
    public boolean test(Object arg) {
        return AppListFragment.matchesItem(item, (AppInfo) arg);
    }
}
