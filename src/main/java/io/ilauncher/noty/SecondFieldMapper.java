/*
 * Shared stream function that returns the count, the third element of an entry triple from
 * EntryMapRunnable.mapEntry, as the map value.
 */
package io.ilauncher.noty;

import common.stream.function.Function;

final class SecondFieldMapper implements Function {
    private static final SecondFieldMapper INSTANCE = new SecondFieldMapper();

    private SecondFieldMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object data) {
        return EntryMapRunnable.toInteger((Object[]) data);
    }
}
