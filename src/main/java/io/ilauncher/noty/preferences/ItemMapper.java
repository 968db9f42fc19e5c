package io.ilauncher.noty.preferences;

/**
 * Holds no state, so one shared instance converts each AppEntry with toAdapterItem.
 */
final class ItemMapper implements rx.b.f {
    private static final ItemMapper INSTANCE = new ItemMapper();

    private ItemMapper() {
    }

    public static rx.b.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg) {
        return AppListFragment.toAdapterItem((AppEntry) arg);
    }
}
