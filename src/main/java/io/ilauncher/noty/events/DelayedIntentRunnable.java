/*
 * Runs after the panel collapse that ItemIntentListener requests: it removes the tapped
 * notification, then sends its content intent.
 */
package io.ilauncher.noty.events;

import android.app.PendingIntent;

import io.ilauncher.noty.adapter.BaseNotification;

class DelayedIntentRunnable implements Runnable {
    final BaseNotification notification;
    final PendingIntent intent;
    final ItemIntentListener listener;

    DelayedIntentRunnable(ItemIntentListener listener, BaseNotification notification, PendingIntent intent) {
        this.listener = listener;
        this.notification = notification;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The service is checked again at run time; a cancelled PendingIntent is dropped after the
        // notification has already been removed.
        if (!listener.page.service.isDestroyed()) {
            listener.page.service.onNotificationRemoved(notification);
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent is ignored
            }
        }
    }
}
