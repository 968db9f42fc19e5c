/*
 * Shared stateless stream function that wraps each StatusNotification element in a new
 * ExpandedViewNotification; its result matches that of NotificationModelWrapper.
 */
package io.ilauncher.noty;

import common.stream.function.Function;
import iandroid.bridge.StatusNotification;
import io.ilauncher.noty.adapter.ExpandedViewNotification;

final class NotificationModelMapper implements Function {
    private static final NotificationModelMapper INSTANCE = new NotificationModelMapper();

    private NotificationModelMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object T) {
        return new ExpandedViewNotification((StatusNotification) T);
    }
}
