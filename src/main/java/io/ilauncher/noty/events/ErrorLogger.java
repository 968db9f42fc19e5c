package io.ilauncher.noty.events;

/**
 * Single shared listener that passes each error to a_2.a. The argument is cast to Throwable, so
 * any other type throws ClassCastException.
 */
final class ErrorLogger implements c.a.a.c_2 {
    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {}

    public static c.a.a.c_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        com.a.a.a_2.a((Throwable) o);
    }
}
