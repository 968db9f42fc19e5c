/*
 * Shared Rx filter that drops null AppInfo values, which createAppInfo returns for packages
 * without launcher activities.
 */
package io.ilauncher.noty.preferences;

final class NonNullFilter implements rx.functions.Func1 {
    private static final NonNullFilter instance = new NonNullFilter();

    private NonNullFilter() { }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return TintFragment.isNotNull((AppInfo) o);
    }
}
