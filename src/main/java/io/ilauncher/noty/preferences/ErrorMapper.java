package io.ilauncher.noty.preferences;

/**
 * Holds no state, so one shared instance serves every caller. It passes each error to
 * emptyListOnError.
 */
final class ErrorMapper implements rx.b.f {
    private static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    public static rx.b.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg) {
        return AppListFragment.emptyListOnError((Throwable) arg);
    }
}
