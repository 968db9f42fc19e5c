package io.ilauncher.noty.preferences;

/**
 * Error path of image colour extraction; passes the Throwable to TintFragment.logError.
 */
final class ErrorLogAction implements rx.b.b_2 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() { }

    public static rx.b.b_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        TintFragment.logError((Throwable) o);
    }
}
