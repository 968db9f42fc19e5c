package io.ilauncher.noty.preferences;

/**
 * Runs upsertApp for the received app with the flag value that let it through.
 */
final class ReceivedAppAction implements rx.b.b_2 {
    private final TintBroadcastReceiver receiver;
    private final AppInfo app;

    private ReceivedAppAction(TintBroadcastReceiver receiver, AppInfo app) {
        this.receiver = receiver;
        this.app = app;
    }

    public static rx.b.b_2 create(TintBroadcastReceiver receiver, AppInfo app) {
        return new ReceivedAppAction(receiver, app);
    }

    @Override
    public void a(Object o) {
        receiver.upsertApp(app, (Boolean) o);
    }
}
