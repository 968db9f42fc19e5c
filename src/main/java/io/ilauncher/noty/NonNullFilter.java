/*
 * Shared stream predicate that keeps the non-null triples from EntryMapRunnable.mapEntry, whose
 * package resolved to a class.
 */
package io.ilauncher.noty;

import common.stream.function.Predicate;

final class NonNullFilter implements Predicate {
    private static final NonNullFilter INSTANCE = new NonNullFilter();

    private NonNullFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object data) {
        return EntryMapRunnable.hasValue((Object[]) data);
    }
}
