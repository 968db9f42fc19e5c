package io.ilauncher.noty;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * Holds only the checker; each call(subscriber) hands the subscriber to the checker.
 */
final class AccessSubscriber implements OnSubscribe {
    private final LicenseChecker checker;

    private AccessSubscriber(LicenseChecker checker) {
        this.checker = checker;
    }

    public static OnSubscribe create(LicenseChecker checker) {
        return new AccessSubscriber(checker);
    }

    @Override
    public void call(Object value) {
        LicenseChecker.access$200(checker, (Subscriber) value);
    }
}
