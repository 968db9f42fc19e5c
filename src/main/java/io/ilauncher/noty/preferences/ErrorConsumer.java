package io.ilauncher.noty.preferences;

/**
 * Holds no state, so one shared instance passes each error to ignoreColorError.
 */
final class ErrorConsumer implements rx.b.b_2 {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object arg) {
        AppListFragment.ignoreColorError((Throwable) arg);
    }
}
