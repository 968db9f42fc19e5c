package io.ilauncher.noty;

import c.a.a.d;
import iandroid.bridge.StatusNotification;
import io.ilauncher.noty.adapter.ExpandedViewNotification;

/**
 * Wraps each StatusNotification in a new ExpandedViewNotification; it holds no state, so one
 * shared instance is enough.
 */
final class NotificationModelMapper implements d {
    private static final NotificationModelMapper INSTANCE = new NotificationModelMapper();

    private NotificationModelMapper() {
    }

    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object T) {
        return new ExpandedViewNotification((StatusNotification) T);
    }
}
