package io.ilauncher.noty;

import rx.d_2;
import rx.k;

/**
 * Holds only the checker; each a(subscriber) call hands the subscriber to checker.access.
 */
final class AccessSubscriber implements d_2 {
    private final LicenseChecker checker;

    private AccessSubscriber(LicenseChecker checker) {
        this.checker = checker;
    }

    public static d_2 create(LicenseChecker checker) {
        return new AccessSubscriber(checker);
    }

    @Override
    public void a(Object value) {
        checker.access((k) value);
    }
}
