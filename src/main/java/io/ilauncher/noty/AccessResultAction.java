package io.ilauncher.noty;

/**
 * Forwards each value to checker.notifyAccessResult; a non-Boolean value fails the cast.
 */
final class AccessResultAction implements rx.b.b_2 {
    private final LicenseChecker checker;

    private AccessResultAction(LicenseChecker checker) {
        this.checker = checker;
    }

    public static rx.b.b_2 create(LicenseChecker checker) {
        return new AccessResultAction(checker);
    }

    @Override
    public void a(Object value) {
        checker.notifyAccessResult((Boolean) value);
    }
}
