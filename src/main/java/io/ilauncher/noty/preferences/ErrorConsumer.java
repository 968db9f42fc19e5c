/*
 * Stateless shared Rx callback that casts each error to Throwable and passes it to the fragment's
 * static ignoreColorError.
 */
package io.ilauncher.noty.preferences;

final class ErrorConsumer implements rx.functions.Action1 {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        AppListFragment.ignoreColorError((Throwable) arg);
    }
}
