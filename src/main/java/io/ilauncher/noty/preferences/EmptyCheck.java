package io.ilauncher.noty.preferences;

/**
 * Visibility rule for the empty footer, asked again each time rows are counted.
 */
final class EmptyCheck implements c.a.a.b_2 {
    private final TintAdapter adapter;

    private EmptyCheck(TintAdapter adapter) {
        this.adapter = adapter;
    }

    public static c.a.a.b_2 create(TintAdapter adapter) {
        return new EmptyCheck(adapter);
    }

    @Override
    public boolean a() {
        return adapter.shouldShowEmpty();
    }
}
