/*
 * Handles a tap on a list notification: collapsePanel receives a DelayedIntentRunnable that
 * removes the notification and sends its content intent when it runs.
 */
package io.ilauncher.noty.events;

import android.app.PendingIntent;

import io.ilauncher.noty.adapter.BaseNotification;
import io.ilauncher.noty.adapter.ItemCallback;

class ItemIntentListener implements ItemCallback {
    final AllPage page;

    ItemIntentListener(AllPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(BaseNotification notification) {
        // Nothing is scheduled when the service is destroyed or the notification has no content
        // intent.
        if (!page.service.isDestroyed()) {
            PendingIntent contentIntent = notification.getContentIntent();
            if (contentIntent != null) {
                Runnable r = new DelayedIntentRunnable(this, notification, contentIntent);
                page.service.collapsePanel(-2.1474836E09F, r);
            }
        }
    }
}
