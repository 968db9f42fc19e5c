/*
 * Server-side base for MapCallback: a subclass implements onConfigure, and onTransact rebuilds the
 * map from transaction 1 and passes it on. asInterface returns the object itself for in-process
 * callers, so they skip parceling, and wraps a remote binder in MapCallbackProxy.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local side of MapCallback. Same-process callers get the object itself, others a proxy.
 */
public abstract class MapCallbackStub extends Binder implements MapCallback {
    /**
     * Must match the token MapCallbackProxy writes, or enforceInterface rejects the call.
     */
    static final String DESCRIPTOR = "iandroid.os.IMapCallback";

    public MapCallbackStub() {
        // Lets queryLocalInterface find this object when caller and callback share a process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static MapCallback asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof MapCallback)
            return (MapCallback) iface;
        return new MapCallbackProxy(binder);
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
                // readHashMap needs a class loader to rebuild Parcelable values, and this class's
                // loader is used; the result is always a HashMap, whatever Map type the sender
                // wrote.
                this.onConfigure(data.readHashMap(MapCallbackStub.class.getClassLoader()));
                // The header lets the proxy's readException return normally.
                reply.writeNoException();
                return true;

            // Replies to the framework's interface-descriptor query.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                // Codes other than 1 fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
