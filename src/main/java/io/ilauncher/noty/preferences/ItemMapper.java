package io.ilauncher.noty.preferences;

/**
 * Holds no state, so one shared instance converts each TintCursor row with toAdapterItem.
 */
final class ItemMapper implements rx.functions.Func1 {
    private static final ItemMapper INSTANCE = new ItemMapper();

    private ItemMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg) {
        return AppListFragment.toAdapterItem((io.ilauncher.noty.store.TintCursor) arg);
    }
}
