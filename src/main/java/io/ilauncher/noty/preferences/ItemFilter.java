package io.ilauncher.noty.preferences;

/**
 * Keeps only the entries for which the fragment's hasValue returns true.
 */
final class ItemFilter implements c.a.a.g {
    private final AppListFragment owner;

    private ItemFilter(AppListFragment owner) {
        this.owner = owner;
    }

    public static c.a.a.g create(AppListFragment owner) {
        return new ItemFilter(owner);
    }

    @Override
    public boolean a(Object arg) {
        return owner.hasValue((AppEntry) arg);
    }
}
