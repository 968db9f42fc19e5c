/*
 * Marshals MapCallback.onConfigure into transaction 1, sending the map as the only argument, and
 * checks the reply for a remote exception.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Client side of MapCallback; it sends the call as transaction 1.
 */
class MapCallbackProxy implements MapCallback {
    private IBinder remote;

    MapCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onConfigure(Map value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MapCallbackStub.DESCRIPTOR);
            // writeMap encodes every key and value with Parcel's generic value format, so each
            // must be a type Parcel can write, or writeMap throws.
            data.writeMap(value);
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception the stub reported; finally recycles both parcels on every
            // path.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
