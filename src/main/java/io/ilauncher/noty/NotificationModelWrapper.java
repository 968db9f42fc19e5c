/*
 * Shared stateless function that wraps each StatusNotification in a new ExpandedViewNotification.
 * NotificationPostRunnable passes it to handleNotification when the service filters notifications.
 */
package io.ilauncher.noty;

import common.stream.function.Function;
import iandroid.bridge.StatusNotification;
import io.ilauncher.noty.adapter.ExpandedViewNotification;

final class NotificationModelWrapper implements Function {
    private static final NotificationModelWrapper INSTANCE = new NotificationModelWrapper();

    private NotificationModelWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object notification) {
        return new ExpandedViewNotification((StatusNotification) notification);
    }
}
