/*
 * Main-thread task posted by NotyBinder.updateNotifications that hands the received notification
 * list to the service's updateNotifications.
 */
package io.ilauncher.noty;

import android.annotation.SuppressLint;

import java.util.List;

class NotificationListRunnable implements Runnable {
    final NotyBinder owner;
    final List items;

    NotificationListRunnable(NotyBinder notyBinder, List items) {
        this.owner = notyBinder;
        this.items = items;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        this.owner.service.updateNotifications(this.items);
    }
}
