package io.ilauncher.noty.events;

import common.stream.function.Consumer;

/**
 * Single shared listener that passes each error to Crashlytics.logException. The argument is cast
 * to Throwable, so any other type throws ClassCastException.
 */
final class ErrorLogger implements Consumer {
    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {}

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        com.crashlytics.android.Crashlytics.logException((Throwable) o);
    }
}
