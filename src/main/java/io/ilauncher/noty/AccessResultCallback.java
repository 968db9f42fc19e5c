/*
 * Turns the three callbacks into a single Boolean for the subscriber: a emits true and b emits
 * false, each then completing.
 */
package io.ilauncher.noty;

import rx.Subscriber;

class AccessResultCallback implements com.b.a.a.a.m {
    final LicenseChecker checker;
    final Subscriber subscriber;
    AccessResultCallback(LicenseChecker checker, Subscriber subscriber) {
        this.checker = checker;
        this.subscriber = subscriber;
    }

    @Override
    public void a(int reason) {
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    @Override
    public void b(int reason) {
        subscriber.onNext(false);
        subscriber.onCompleted();
    }

    @Override
    public void c(int reason) {
        // The reason code is dropped, and c is reported exactly as b is.
        b(0);
    }
}
