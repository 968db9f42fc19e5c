/*
 * Turns each NotificationListener call into one binder transaction on the remote noty service.
 * Every method takes the same steps: obtain two parcels, write the interface token, write the
 * arguments in a fixed order, transact with a code from 1 to 8, then check the reply for a remote
 * exception. Codes and argument order must match NotyServiceStub.onTransact exactly, or the stub
 * reads the wrong fields or a different method. Parcels are recycled in finally, so a failed
 * transaction still returns them to the pool.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Client side of NotificationListener; each method is sent as the transaction NotyServiceStub
 * reads it under.
 */
class NotyServiceProxy implements NotificationListener {
    private IBinder remote;

    NotyServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void updateNotifications(List<StatusNotification> list) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            // writeTypedList writes the count and then each element; the stub rebuilds the list
            // with createTypedArrayList and StatusNotification.CREATOR. A null list is written as
            // count -1 and read back as null.
            data.writeTypedList(list);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onNotificationPosted(StatusNotification notification) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            // The leading int marks presence, 1 followed by the notification's fields or 0 alone
            // for null; the stub reads this flag first, so leaving it out would shift every field
            // it reads.
            if (notification != null) {
                data.writeInt(1);
                notification.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 2 is where the stub reads the presence flag and the notification.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void queryEntries(MapCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            // The callback crosses as a binder; the stub wraps it through
            // MapCallbackStub.asInterface, and the entries reach this side through onConfigure.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void postCardText(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            // A null package name is written as a null string and arrives as null in the stub's
            // postCardText.
            data.writeString(packageName);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onNotificationRemoved(String packageName, int id, String tag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            data.writeString(packageName);
            // Order is packageName, id, tag, matching case 5; writing the tag before the id would
            // make the stub read a string where it expects an int.
            data.writeInt(id);
            data.writeString(tag);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPanelHeight() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            this.remote.transact(6, data, reply, 0);
            // The stub writes the height after the no-exception header, so readException must run
            // first.
            reply.readException();
            // The value is read before finally recycles the reply, so returning it here is fine.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void updateActivity(String packageName, String className, Map config) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            data.writeString(packageName);
            data.writeString(className);
            // The stub reads this back as a HashMap with its own class loader, so every value must
            // be a type Parcel can write and rebuild.
            data.writeMap(config);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void activitySuspended(String packageName, String className) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotyServiceStub.DESCRIPTOR);
            data.writeString(packageName);
            data.writeString(className);
            // Code 8 is the highest the stub handles; another method would need code 9 on both
            // sides.
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
