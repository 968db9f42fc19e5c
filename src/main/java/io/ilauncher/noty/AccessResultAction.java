package io.ilauncher.noty;

/**
 * Forwards each value to the checker's last result; a non-Boolean value fails the cast.
 */
final class AccessResultAction implements rx.functions.Action1 {
    private final LicenseChecker checker;

    private AccessResultAction(LicenseChecker checker) {
        this.checker = checker;
    }

    public static rx.functions.Action1 create(LicenseChecker checker) {
        return new AccessResultAction(checker);
    }

    @Override
    public void call(Object value) {
        LicenseChecker.access$100(checker, (Boolean) value);
    }
}
