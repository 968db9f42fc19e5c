/*
 * Listens for system notifications and forwards posts and removals to a NotificationListener held
 * in listener; nothing is sent while it is null. On creation it registers two permission-guarded
 * receivers on the main thread handler, binds to NotyService and broadcasts
 * NOTIFICATION_SERVICE_LAUNCHED. On destruction it broadcasts NOTIFICATION_SERVICE_TERMINATED,
 * unregisters and unbinds. StatusBarLauncher receives those two broadcasts and decides from them
 * whether NotyService runs.
 */
package io.ilauncher.noty;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import iandroid.bridge.MainThread;
import iandroid.bridge.NotificationListener;
import iandroid.bridge.StatusNotification;
import iandroid.support.ReceiverUtils;

@TargetApi(18)
public class NotificationService extends NotificationListenerService {

    private final ServiceConnection connection = new NotificationServiceConnection(this);

    private final BroadcastReceiver clearReceiver = new CancelNotificationReceiver(this);
    private BroadcastReceiver launchReceiver = new ReconnectReceiver(this);
    NotificationListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        // register notification clear receiver
        IntentFilter cancelFilter = new IntentFilter("iandroid.intent.action.CLEAR_NOTIFICATION");
        Handler uiHandler = MainThread.getHandler();
        // Only senders holding the status bar permission can trigger the receiver, and delivery
        // happens on the main thread handler.
        registerReceiver(clearReceiver, cancelFilter, "iandroid.permission.STATUS_BAR_SERVICE", uiHandler);
        // register status bar launch receiver
        IntentFilter launchFilter = new IntentFilter("iandroid.intent.action.STATUS_BAR_LAUNCHED");
        registerReceiver(launchReceiver, launchFilter, "iandroid.permission.STATUS_BAR_SERVICE", uiHandler);
        // bind to noty service
        bindNotyService();

        sendBroadcast(new Intent("iandroid.intent.action.NOTIFICATION_SERVICE_LAUNCHED"), "iandroid.permission.STATUS_BAR_SERVICE");
    }

    void bindNotyService() {
        Intent serviceIntent = new Intent(this, NotyService.class);
        // Flags 0 omit BIND_AUTO_CREATE, so this binding never starts NotyService itself; the
        // connection is established once the service runs.
        bindService(serviceIntent, connection, 0);
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        // Any exception from the system call is swallowed, so callers must handle a null array.
        StatusBarNotification[] notifications = null;
        try {
            notifications = super.getActiveNotifications();
        } catch (Exception ignored) {

        }
        return notifications;
    }

    @Override
    public void onDestroy() {
        sendBroadcast(new Intent("iandroid.intent.action.NOTIFICATION_SERVICE_TERMINATED"), "iandroid.permission.STATUS_BAR_SERVICE");
        ReceiverUtils.unregisterSafely(this, launchReceiver);
        ReceiverUtils.unregisterSafely(this, clearReceiver);
        unbindService(connection);
        super.onDestroy();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // && binds tighter than ||, so every notification passes when isJellyBeanMr2Enabled;
        // otherwise only clearable, non-ongoing ones pass.
        if (App.isJellyBeanMr2Enabled || statusBarNotification.isClearable() && !statusBarNotification.isOngoing()) {
            if (listener != null) {
                StatusNotification notification = new StatusNotification(statusBarNotification);
                try {
                    listener.onNotificationPosted(notification);
                } catch (RemoteException ignored) {

                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        // Removals are not filtered, so the listener also hears about notifications whose post was
        // filtered out. It receives package, id and tag as the key.
        if (listener != null) {
            String packageName = statusBarNotification.getPackageName();
            int id = statusBarNotification.getId();
            String tag = statusBarNotification.getTag();
            try {
                listener.onNotificationRemoved(packageName, id, tag);
            } catch (RemoteException ignored) {

            }
        }
    }
}
