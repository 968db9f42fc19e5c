package io.ilauncher.noty.preferences;

/**
 * Tests whether the app at an index has the received app's package.
 */
final class SameAppPredicate implements c.a.a.f {
    private final TintBroadcastReceiver receiver;
    private final AppInfo app;

    private SameAppPredicate(TintBroadcastReceiver receiver, AppInfo app) {
        this.receiver = receiver;
        this.app = app;
    }

    public static c.a.a.f create(TintBroadcastReceiver receiver, AppInfo app) {
        return new SameAppPredicate(receiver, app);
    }

    @Override
    public boolean a(int index) {
        return receiver.isSamePackage(app, index);
    }
}
