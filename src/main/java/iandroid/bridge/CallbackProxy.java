/*
 * Marshals Callback.call into a binder transaction on the remote object, sending no arguments.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of Callback; it sends the call as transaction 1.
 */
class CallbackProxy implements Callback {
    private IBinder remote;

    CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void call() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token is NotyCallback's descriptor, which enforceInterface on the receiving side
            // checks before call runs.
            data.writeInterfaceToken(NotyCallback.DESCRIPTOR);
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply; finally recycles both
            // parcels even when transact or this read throws.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
