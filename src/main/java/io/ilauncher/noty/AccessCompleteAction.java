/*
 * Runs as a no-argument callback that calls resetObservable on the bound checker each time it
 * fires.
 */
package io.ilauncher.noty;

final class AccessCompleteAction implements rx.functions.Action0 {
    private final LicenseChecker checker;

    private AccessCompleteAction(LicenseChecker checker) {
        this.checker = checker;
    }

    public static rx.functions.Action0 create(LicenseChecker checker) {
        return new AccessCompleteAction(checker);
    }

    @Override
    public void call() {
        checker.resetObservable();
    }
}
