/*
 * Writes requestBitmap's arguments into a parcel in the order LauncherServiceStub reads them, then
 * sends transaction 1 to the remote binder and checks the reply for a remote exception.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of LauncherService; it sends the call as transaction 1.
 */
class LauncherServiceProxy implements LauncherService {
    private IBinder remote;

    LauncherServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void requestBitmap(String packageName, String activityName, BitmapReceiver receiver) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(LauncherServiceStub.DESCRIPTOR);
            data.writeString(packageName);
            data.writeString(activityName);
            // A null receiver is sent as a null binder, so on the stub side asInterface yields
            // null and the implementation gets a null receiver.
            data.writeStrongBinder(receiver != null ? receiver.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            // Surfaces an exception the stub wrote into the reply; the parcels are recycled in
            // finally whether or not this throws.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
