package io.ilauncher.noty;

import c.a.a.d;
import iandroid.bridge.StatusNotification;

/**
 * Maps each StatusNotification through NotyService.toCardModel for this service and returns the
 * result; nothing is tested or dropped.
 */
final class NotificationFilterFunction implements d {
    private final NotyService service;

    private NotificationFilterFunction(NotyService service) {
        this.service = service;
    }

    public static d create(NotyService service) {
        return new NotificationFilterFunction(service);
    }

    @Override
    public Object a(Object T) {
        return NotyService.toCardModel(this.service, (StatusNotification) T);
    }
}
