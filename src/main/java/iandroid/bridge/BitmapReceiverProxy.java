/*
 * Client side of the bitmap receiver interface: each receive call sends the stream binder to a
 * remote receiver in one binder transaction.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class BitmapReceiverProxy implements BitmapReceiver {
    private IBinder remote;

    BitmapReceiverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void receive(IBinder stream) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token and transaction code 1 must match what BitmapReceiverStub.onTransact
            // checks, or the call is rejected.
            data.writeInterfaceToken("iandroid.os.IBinderReceiver");
            data.writeStrongBinder(stream);
            this.remote.transact(1, data, reply, 0);
            // Rethrows on this side any exception the remote receiver wrote into the reply.
            reply.readException();
        } finally {
            // Parcels come from a shared pool, so both are returned even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
