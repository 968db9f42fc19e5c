package io.ilauncher.noty.preferences;

/**
 * Turns the loading flag into a loaded flag, so the filter passes once loading ends.
 */
final class NegateFunc implements rx.b.f {
    private static final NegateFunc instance = new NegateFunc();

    private NegateFunc() { }

    public static rx.b.f getInstance() {
        return instance;
    }

    @Override
    public Object a(Object o) {
        return TintBroadcastReceiver.negate((Boolean) o);
    }
}
