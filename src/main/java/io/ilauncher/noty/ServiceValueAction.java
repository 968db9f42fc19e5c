package io.ilauncher.noty;

import rx.b.b_2;

/**
 * Passes each value to NotyService.onNotificationCountChanged; a value that is not a
 * PackageVersion throws ClassCastException.
 */
final class ServiceValueAction implements b_2 {
    private final NotyService service;

    private ServiceValueAction(NotyService service) {
        this.service = service;
    }

    public static b_2 create(NotyService service) {
        return new ServiceValueAction(service);
    }

    @Override
    public void a(Object TValue) {
        NotyService.onNotificationCountChanged(this.service, (PackageVersion) TValue);
    }
}
