/*
 * Rx subscriber that, once the loading flag is false, inserts or replaces the broadcast app in the
 * fragment's list through the receiver's upsertApp.
 */
package io.ilauncher.noty.preferences;

final class ReceivedAppAction implements rx.functions.Action1 {
    private final TintBroadcastReceiver receiver;
    private final AppInfo app;

    private ReceivedAppAction(TintBroadcastReceiver receiver, AppInfo app) {
        this.receiver = receiver;
        this.app = app;
    }

    public static rx.functions.Action1 create(TintBroadcastReceiver receiver, AppInfo app) {
        return new ReceivedAppAction(receiver, app);
    }

    @Override
    public void call(Object o) {
        receiver.upsertApp(app, (Boolean) o);
    }
}
