package io.ilauncher.noty;

/**
 * Calls checker.resetObservable each time it runs; holds no other state.
 */
final class AccessCompleteAction implements rx.b.a_2 {
    private final LicenseChecker checker;

    private AccessCompleteAction(LicenseChecker checker) {
        this.checker = checker;
    }

    public static rx.b.a_2 create(LicenseChecker checker) {
        return new AccessCompleteAction(checker);
    }

    @Override
    public void a() {
        checker.resetObservable();
    }
}
