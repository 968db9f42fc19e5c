/*
 * Stream function bound to one NotyService that casts each element to StatusNotification and
 * returns the service's toCardModel result for it.
 */
package io.ilauncher.noty;

import common.stream.function.Function;
import iandroid.bridge.StatusNotification;

final class NotificationFilterFunction implements Function {
    private final NotyService service;

    private NotificationFilterFunction(NotyService service) {
        this.service = service;
    }

    public static Function create(NotyService service) {
        return new NotificationFilterFunction(service);
    }

    @Override
    public Object apply(Object T) {
        return this.service.toCardModel((StatusNotification) T);
    }
}
