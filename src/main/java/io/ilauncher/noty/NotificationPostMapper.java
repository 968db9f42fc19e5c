/*
 * Stream function bound to one NotificationPostRunnable that casts each element to
 * StatusNotification and builds its entry through buildEntry, which extracts the text with
 * RemoteViewNotification.
 */
package io.ilauncher.noty;

import common.stream.function.Function;
import iandroid.bridge.StatusNotification;

final class NotificationPostMapper implements Function {
    private final NotificationPostRunnable mapper;

    private NotificationPostMapper(NotificationPostRunnable mapper) {
        this.mapper = mapper;
    }

    public static Function create(NotificationPostRunnable mapper) {
        return new NotificationPostMapper(mapper);
    }

    @Override
    public Object apply(Object notification) {
        return this.mapper.buildEntry((StatusNotification) notification);
    }
}
