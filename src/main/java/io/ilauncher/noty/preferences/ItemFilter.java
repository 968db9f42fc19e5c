/*
 * Predicate over app entries that keeps an entry only when the fragment's hasValue returns true
 * for it; other types fail the cast.
 */
package io.ilauncher.noty.preferences;

import common.stream.function.Predicate;

final class ItemFilter implements Predicate {
    private final AppListFragment owner;

    private ItemFilter(AppListFragment owner) {
        this.owner = owner;
    }

    public static Predicate create(AppListFragment owner) {
        return new ItemFilter(owner);
    }

    @Override
    public boolean test(Object arg) {
        return owner.hasValue((AppEntry) arg);
    }
}
