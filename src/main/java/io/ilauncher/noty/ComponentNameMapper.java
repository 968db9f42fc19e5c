/*
 * Shared stream function that builds a ComponentName from the first two elements of an entry
 * triple made by EntryMapRunnable.mapEntry.
 */
package io.ilauncher.noty;

import common.stream.function.Function;

final class ComponentNameMapper implements Function {
    private static final ComponentNameMapper INSTANCE = new ComponentNameMapper();

    private ComponentNameMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object data) {
        return EntryMapRunnable.toComponentName((Object[]) data);
    }
}
