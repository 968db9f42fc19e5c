/*
 * Server-side base for LauncherService: a subclass implements requestBitmap, and onTransact
 * unpacks transaction 1 into that call. asInterface decides what a client holds, the implementing
 * object itself when it lives in the same process, otherwise a LauncherServiceProxy that parcels
 * each call.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local side of LauncherService. Same-process callers get the object itself, others a proxy.
 */
public abstract class LauncherServiceStub extends Binder implements LauncherService {
    /**
     * Must equal the token LauncherServiceProxy writes; enforceInterface rejects a transaction
     * that carries a different one.
     */
    static final String DESCRIPTOR = "iandroid.os.ILauncherService";

    public LauncherServiceStub() {
        // Registering this object under the descriptor is what lets queryLocalInterface return it
        // to callers in the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static LauncherService asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof LauncherService)
            return (LauncherService) iface;
        return new LauncherServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                String activityName = data.readString();
                // The two strings are read in the order the proxy wrote them; the receiver binder
                // becomes a local object or a proxy through BitmapReceiverStub.asInterface.
                this.requestBitmap(packageName, activityName, BitmapReceiverStub.asInterface(data.readStrongBinder()));
                // The proxy's readException returns normally only when this header is present.
                reply.writeNoException();
                return true;

            // Answers the binder framework's query for this object's interface descriptor.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                // Other codes go to Binder, which handles its own built-in transactions and
                // otherwise returns false.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
