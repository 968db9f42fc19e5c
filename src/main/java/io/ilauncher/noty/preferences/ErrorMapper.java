/*
 * Stateless shared Rx function that replaces an error with whatever the fragment's static
 * emptyListOnError returns for it.
 */
package io.ilauncher.noty.preferences;

final class ErrorMapper implements rx.functions.Func1 {
    private static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg) {
        return AppListFragment.emptyListOnError((Throwable) arg);
    }
}
