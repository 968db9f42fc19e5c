package io.ilauncher.noty.preferences;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class ErrorLogger implements rx.b.b_2 {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object arg) {
        AppListFragment.ignoreError((Throwable) arg);
    }
}
