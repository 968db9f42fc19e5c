package io.ilauncher.noty;

import java.util.Map;

import c.a.a.d;

/**
 * Adapts mapEntry, which returns null for an unresolvable package; NonNullFilter then drops that
 * null.
 */
final class EntryMapper implements d {
    private final EntryMapRunnable owner;

    private EntryMapper(EntryMapRunnable owner) {
        this.owner = owner;
    }

    public static d create(EntryMapRunnable owner) {
        return new EntryMapper(owner);
    }

    @Override
    public Object a(Object entry) {
        return this.owner.mapEntry((Map.Entry) entry);
    }
}
