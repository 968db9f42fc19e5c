package io.ilauncher.noty;

import c.a.a.d;
import iandroid.bridge.StatusNotification;
import io.ilauncher.noty.adapter.ExpandedViewNotification;

/**
 * Gives the same mapping as NotificationModelMapper: each StatusNotification becomes a new
 * ExpandedViewNotification, through one shared stateless instance.
 */
final class NotificationModelWrapper implements d {
    private static final NotificationModelWrapper INSTANCE = new NotificationModelWrapper();

    private NotificationModelWrapper() {
    }

    public static d getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object notification) {
        return new ExpandedViewNotification((StatusNotification) notification);
    }
}
