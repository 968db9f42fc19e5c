/*
 * Stream function bound to one EntryMapRunnable that casts each element to a Map.Entry and
 * delegates to its mapEntry, which may return null.
 */
package io.ilauncher.noty;

import java.util.Map;

import common.stream.function.Function;

final class EntryMapper implements Function {
    private final EntryMapRunnable owner;

    private EntryMapper(EntryMapRunnable owner) {
        this.owner = owner;
    }

    public static Function create(EntryMapRunnable owner) {
        return new EntryMapper(owner);
    }

    @Override
    public Object apply(Object entry) {
        return this.owner.mapEntry((Map.Entry) entry);
    }
}
