/*
 * Server-side base for ScreenshotProvider: a subclass implements capture, and onTransact unpacks
 * transaction 1 into that call. asInterface returns the implementing object itself to in-process
 * callers and a ScreenshotProviderProxy for remote binders, so both kinds of caller use the same
 * interface.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local side of ScreenshotProvider. Same-process callers get the object itself, others a proxy.
 */
public abstract class ScreenshotProviderBase extends Binder implements ScreenshotProvider {
    /**
     * Must match the token ScreenshotProviderProxy writes, or enforceInterface rejects the call.
     */
    static final String DESCRIPTOR = "iandroid.os.IScreenshotProvider";

    public ScreenshotProviderBase() {
        // Lets queryLocalInterface hand this object to callers in the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static ScreenshotProvider asInterface(IBinder binder) {
        // A null binder gives a null provider, not a proxy.
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        if (iface != null && iface instanceof ScreenshotProvider)
            return (ScreenshotProvider) iface;
        return new ScreenshotProviderProxy(binder);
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
                // Four ints and then a float, in the order the proxy writes them; e.g. reading
                // scale before the ints would give wrong values to every parameter.
                int left = data.readInt();
                int top = data.readInt();
                int width = data.readInt();
                int height = data.readInt();
                float scale = data.readFloat();
                // The receiver binder is wrapped as a local object or a proxy, and is null when
                // the sender passed none.
                this.capture(left, top, width, height, scale, BitmapReceiverStub.asInterface(data.readStrongBinder()));
                // Lets the proxy's readException return normally.
                reply.writeNoException();
                return true;

            case IBinder.INTERFACE_TRANSACTION:
                // Answers the framework's descriptor query.
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                // Other codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
