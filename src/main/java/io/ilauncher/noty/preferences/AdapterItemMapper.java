/*
 * Stateless, shared RxJava mapping function that casts each emitted item to a TintCursor and turns
 * it into an adapter item through AppListFragment.toAdapterItem.
 */
package io.ilauncher.noty.preferences;

import io.ilauncher.noty.store.TintCursor;

final class AdapterItemMapper implements rx.functions.Func1 {
    private static final AdapterItemMapper instance = new AdapterItemMapper();

    private AdapterItemMapper() { }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return AppListFragment.toAdapterItem((TintCursor) o);
    }
}
