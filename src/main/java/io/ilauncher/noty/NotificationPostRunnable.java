/*
 * Handles one posted notification on the main thread. On JB MR2 a clearable notification goes
 * first to the carousel controller, and otherwise to the service's handleNotification. Ongoing,
 * no-clear and foreground-service notifications are only offered to the carousel controller, with
 * false as the second argument. They are dropped when the controller is absent.
 */
package io.ilauncher.noty;

import android.app.Notification;

import iandroid.bridge.StatusNotification;
import io.ilauncher.noty.adapter.BaseNotification;
import io.ilauncher.noty.adapter.RemoteViewNotification;

class NotificationPostRunnable implements Runnable {
    final NotyBinder owner;
    final StatusNotification notification;

    NotificationPostRunnable(NotyBinder notyBinder, StatusNotification notification) {
        this.owner = notyBinder;
        this.notification = notification;
    }

    @Override
    public void run() {
        Notification androidNotification = this.notification.notification;
        // 2: ongoing event, 0x20: no clear, 0x40: foreground service
        if ((androidNotification.flags & Notification.FLAG_ONGOING_EVENT) == 0 && (androidNotification.flags & Notification.FLAG_NO_CLEAR) == 0 && (androidNotification.flags & Notification.FLAG_FOREGROUND_SERVICE) == 0) {
            // On JB MR2 the "Today" page gets the first try; handleNotification is the fallback
            // when there is no page or addNotification returns false.
            if (!App.isJellyBeanMr2Enabled || this.owner.service.carouselCardController == null || !this.owner.service.carouselCardController.addNotification(this.notification, true)) {
                // With filtering on, the function is a plain ExpandedViewNotification wrapper and
                // the third argument is false. Otherwise the entry is built from the
                // notification's text by buildEntry, with true.
                if (this.owner.service.filterNotifications) {
                    this.owner.service.handleNotification(this.notification, true, false, NotificationModelWrapper.getInstance());
                } else {
                    this.owner.service.handleNotification(this.notification, true, true, NotificationPostMapper.create(this));
                }
            }
        } else if (App.isJellyBeanMr2Enabled && this.owner.service.carouselCardController != null) {
            this.owner.service.carouselCardController.addNotification(this.notification, false);
        }
    }

    /**
     * Delegates to RemoteViewNotification.extractText with the service as the first argument;
     * NotificationPostMapper calls it.
     */
    final BaseNotification buildEntry(StatusNotification statusBarNotification) {
        return RemoteViewNotification.extractText(this.owner.service, statusBarNotification);
    }
}
