/*
 * Shared Rx filter function that inverts a Boolean, so filtering the loading flag lets only false
 * through, which marks the end of loading.
 */
package io.ilauncher.noty.preferences;

final class NegateFunc implements rx.functions.Func1 {
    private static final NegateFunc instance = new NegateFunc();

    private NegateFunc() { }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return TintBroadcastReceiver.negate((Boolean) o);
    }
}
