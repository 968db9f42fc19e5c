/*
 * Shared error callback that casts the Rx error to Throwable and passes it to
 * TintFragment.logError.
 */
package io.ilauncher.noty.preferences;

final class ErrorLogAction implements rx.functions.Action1 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() { }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        TintFragment.logError((Throwable) o);
    }
}
