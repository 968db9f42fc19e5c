/*
 * Condition that the adapter's section index checks to decide whether the trailing empty-message
 * row is shown.
 */
package io.ilauncher.noty.preferences;

import stream.function.Condition;

final class EmptyCheck implements Condition {
    private final TintAdapter adapter;

    private EmptyCheck(TintAdapter adapter) {
        this.adapter = adapter;
    }

    public static Condition create(TintAdapter adapter) {
        return new EmptyCheck(adapter);
    }

    @Override
    public boolean isMet() {
        return adapter.shouldShowEmpty();
    }
}
