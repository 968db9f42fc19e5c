/*
 * Server side of the bitmap receiver interface: a local Binder that unpacks incoming calls and
 * invokes the subclass's receive. asInterface returns the object itself when the binder lives in
 * this process, and otherwise wraps the binder in BitmapReceiverProxy, so callers use one
 * interface either way.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BitmapReceiverStub extends Binder implements BitmapReceiver {
    public BitmapReceiverStub() {
        // Registering under the descriptor lets queryLocalInterface find this object for
        // in-process callers.
        this.attachInterface(this, "iandroid.os.IBinderReceiver");
    }

    public static BitmapReceiver asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface("iandroid.os.IBinderReceiver");
        if (iface != null && iface instanceof BitmapReceiver)
            return (BitmapReceiver) iface;
        return new BitmapReceiverProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Throws SecurityException for parcels that were not written with the same
                // descriptor token.
                data.enforceInterface("iandroid.os.IBinderReceiver");
                IBinder binder = data.readStrongBinder();
                this.receive(binder);
                reply.writeNoException();
                return true;

            // Answers descriptor queries with the same string that is used as the token.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("iandroid.os.IBinderReceiver");
                return true;

            default:
                return super.onTransact(code, data, reply, flags);
        }

    }
}
