/*
 * Stateless shared Rx callback that casts each error to Throwable and hands it to the fragment's
 * static ignoreError.
 */
package io.ilauncher.noty.preferences;

final class ErrorLogger implements rx.functions.Action1 {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        AppListFragment.ignoreError((Throwable) arg);
    }
}
