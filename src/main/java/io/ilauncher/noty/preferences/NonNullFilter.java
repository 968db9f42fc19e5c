package io.ilauncher.noty.preferences;

/**
 * Keeps only non-null AppInfo values; stateless shared instance.
 */
final class NonNullFilter implements rx.b.f {
    private static final NonNullFilter instance = new NonNullFilter();

    private NonNullFilter() { }

    public static rx.b.f getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return TintFragment.isNotNull((AppInfo) o);
    }
}
