/*
 * Rx callback bound to one NotyService that passes each emitted value, cast to PackageVersion, to
 * onNotificationCountChanged.
 */
package io.ilauncher.noty;

import rx.functions.Action1;

final class ServiceValueAction implements Action1 {
    private final NotyService service;

    private ServiceValueAction(NotyService service) {
        this.service = service;
    }

    public static Action1 create(NotyService service) {
        return new ServiceValueAction(service);
    }

    @Override
    public void call(Object TValue) {
        this.service.onNotificationCountChanged((PackageVersion) TValue);
    }
}
