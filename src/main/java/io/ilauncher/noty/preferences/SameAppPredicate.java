/*
 * Index predicate used to search the fragment's app list: it is true when the entry at that index
 * has the same package name as the captured app.
 */
package io.ilauncher.noty.preferences;

import common.stream.function.IntPredicate;

final class SameAppPredicate implements IntPredicate {
    private final TintBroadcastReceiver receiver;
    private final AppInfo app;

    private SameAppPredicate(TintBroadcastReceiver receiver, AppInfo app) {
        this.receiver = receiver;
        this.app = app;
    }

    public static IntPredicate create(TintBroadcastReceiver receiver, AppInfo app) {
        return new SameAppPredicate(receiver, app);
    }

    @Override
    public boolean test(int index) {
        return receiver.isSamePackage(app, index);
    }
}
