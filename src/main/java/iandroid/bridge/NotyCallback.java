/*
 * Base class for callback objects passed to the noty service: a subclass implements call, and an
 * incoming transaction 1 runs it. asInterface gives the receiving side either this object, when in
 * the same process, or a CallbackProxy around the remote binder.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local side of Callback. Same-process callers get the object itself, others a proxy.
 */
public abstract class NotyCallback extends Binder implements Callback {
    /**
     * CallbackProxy writes this same token, and enforceInterface rejects transactions that carry
     * another.
     */
    static final String DESCRIPTOR = "iandroid.os.ICallback";

    public NotyCallback() {
        // Registers this object so queryLocalInterface can return it directly to in-process
        // callers.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the object itself when it lives in this process, otherwise a
     * new CallbackProxy.
     */
    public static Callback asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof Callback)
            return (Callback) iface;
        return new CallbackProxy(binder);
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
                // Nothing is read from data; when the caller is in another process, call runs on
                // one of this process's binder threads.
                this.call();
                reply.writeNoException();
                return true;

            case IBinder.INTERFACE_TRANSACTION:
                // Answers the framework's descriptor query.
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
