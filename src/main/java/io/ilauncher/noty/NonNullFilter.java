package io.ilauncher.noty;

import c.a.a.g;

/**
 * Keeps only the rows that mapEntry built; a null row marks an unresolved package.
 */
final class NonNullFilter implements g {
    private static final NonNullFilter INSTANCE = new NonNullFilter();

    private NonNullFilter() {
    }

    public static g getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object data) {
        return EntryMapRunnable.hasValue((Object[]) data);
    }
}
