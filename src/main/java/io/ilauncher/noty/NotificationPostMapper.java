package io.ilauncher.noty;

import c.a.a.d;
import iandroid.bridge.StatusNotification;

/**
 * Delegates each StatusNotification to the owning runnable's buildEntry, which extracts the text
 * through RemoteViewNotification.
 */
final class NotificationPostMapper implements d {
    private final NotificationPostRunnable mapper;

    private NotificationPostMapper(NotificationPostRunnable mapper) {
        this.mapper = mapper;
    }

    public static d create(NotificationPostRunnable mapper) {
        return new NotificationPostMapper(mapper);
    }

    @Override
    public Object a(Object notification) {
        return this.mapper.buildEntry((StatusNotification) notification);
    }
}
