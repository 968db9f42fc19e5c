/*
 * Rx function bound to one source observable; it passes that source and each emitted app entry
 * list to the fragment's static identity and returns the result.
 */
package io.ilauncher.noty.preferences;

import java.util.List;

final class ListMapper implements rx.functions.Func1 {
    private final rx.Observable source;

    private ListMapper(rx.Observable source) {
        this.source = source;
    }

    public static rx.functions.Func1 create(rx.Observable source) {
        return new ListMapper(source);
    }

    @Override
    public Object call(Object arg) {
        return AppListFragment.identity(source, (List<AppEntry>) arg);
    }
}
