package io.ilauncher.noty.preferences;

import io.ilauncher.noty.store.TintCursor;

/**
 * Maps a TintCursor row through AppListFragment.toAdapterItem; one shared instance.
 */
final class AdapterItemMapper implements rx.b.f {
    private static final AdapterItemMapper instance = new AdapterItemMapper();

    private AdapterItemMapper() { }

    public static rx.b.f getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return AppListFragment.toAdapterItem((TintCursor) o);
    }
}
