/*
 * Manages the binding to the noty service for NotificationService. On connect it stores the
 * interface from asInterface in the service's listener and pushes a snapshot of the active status
 * bar notifications. On disconnect it clears that listener.
 */
package io.ilauncher.noty;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import iandroid.bridge.NotyServiceStub;
import iandroid.bridge.StatusNotification;

class NotificationServiceConnection implements ServiceConnection {
    final NotificationService service;

    NotificationServiceConnection(NotificationService service) {
        this.service = service;

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before sending, so ReconnectReceiver sees a listener and does not bind again.
        service.listener = NotyServiceStub.asInterface(binder);
        // send the current notifications to the bound service
        ArrayList<StatusNotification> statusNotifications = new ArrayList<StatusNotification>();
        // A null array is treated as no notifications, and an empty list is still sent.
        StatusBarNotification[] notifications = service.getActiveNotifications();
        if (notifications != null) {
            for (StatusBarNotification notification : notifications) {
                statusNotifications.add(new StatusNotification(notification));
            }
        }
        try {
            // A RemoteException is ignored; listener stays set until onServiceDisconnected
            // clears it.
            service.listener.updateNotifications(statusNotifications);
        } catch (RemoteException e) {
            // do nothing
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the listener cleared, the next ReconnectReceiver broadcast triggers bindNotyService
        // again.
        service.listener = null;
    }
}
