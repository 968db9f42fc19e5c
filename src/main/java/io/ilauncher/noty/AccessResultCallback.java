package io.ilauncher.noty;

import rx.k;

class AccessResultCallback implements com.b.a.a.a.m {
    final LicenseChecker checker;
    final k subscriber;
    AccessResultCallback(LicenseChecker checker, k subscriber) {
        this.checker = checker;
        this.subscriber = subscriber;
    }

    @Override
    public void a(int reason) {
        subscriber.a_(true);
        subscriber.c();
    }

    @Override
    public void b(int reason) {
        subscriber.a_(false);
        subscriber.c();
    }

    @Override
    public void c(int reason) {
        // Handled like b: the subscriber receives false, and the given reason is replaced by 0.
        b(0);
    }
}
