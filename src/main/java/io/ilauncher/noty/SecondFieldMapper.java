package io.ilauncher.noty;

import c.a.a.d;

/**
 * Returns row field 2, the original count, which becomes the map value.
 */
final class SecondFieldMapper implements d {
    private static final SecondFieldMapper INSTANCE = new SecondFieldMapper();

    private SecondFieldMapper() {
    }

    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object data) {
        return EntryMapRunnable.toInteger((Object[]) data);
    }
}
