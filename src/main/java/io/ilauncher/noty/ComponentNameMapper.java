package io.ilauncher.noty;

import c.a.a.d;

/**
 * Builds the map key from row field 0 (the package) and field 1 (the class).
 */
final class ComponentNameMapper implements d {
    private static final ComponentNameMapper INSTANCE = new ComponentNameMapper();

    private ComponentNameMapper() {
    }

    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object data) {
        return EntryMapRunnable.toComponentName((Object[]) data);
    }
}
