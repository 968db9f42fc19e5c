package io.ilauncher.noty.preferences;

import java.util.List;

/**
 * Passes the source captured at creation to identity, along with each AppEntry list.
 */
final class ListMapper implements rx.b.f {
    private final rx.c_2 source;

    private ListMapper(rx.c_2 source) {
        this.source = source;
    }

    public static rx.b.f create(rx.c_2 source) {
        return new ListMapper(source);
    }

    @Override
    public Object a(Object arg) {
        return AppListFragment.identity(source, (List<AppEntry>) arg);
    }
}
