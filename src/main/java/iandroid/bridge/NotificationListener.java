/*
 * Binder interface of the noty service, used through NotyServiceStub on the service side and
 * NotyServiceProxy on the client side. Notification updates, removals and per-activity
 * configuration flow in as one-way data, while queryEntries and getPanelHeight are the ways to get
 * something back.
 */
package iandroid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder interface of the noty service. Notification services post and remove notifications
 * through it, and NotyBridge sends an activity's status bar configuration.
 */
public interface NotificationListener extends IInterface {
    void updateNotifications(List<StatusNotification> list) throws RemoteException;

    void onNotificationPosted(StatusNotification notification) throws RemoteException;

    /**
     * The entries come back through the callback's onConfigure rather than as a return value.
     */
    void queryEntries(MapCallback callback) throws RemoteException;

    void postCardText(String packageName) throws RemoteException;

    void onNotificationRemoved(String packageName, int id, String tag) throws RemoteException;

    /**
     * The only method returning a value; the height travels in the reply after the no-exception
     * header.
     */
    int getPanelHeight() throws RemoteException;

    /**
     * config is written with Parcel's generic map encoding, so its values must be types Parcel can
     * write.
     */
    void updateActivity(String packageName, String className, Map config) throws RemoteException;

    void activitySuspended(String packageName, String className) throws RemoteException;
}
