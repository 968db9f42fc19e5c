/*
 * Server side of the byte stream interface. onTransact checks the requested range, reads into a
 * fresh array of the caller's size, and replies with the count and the whole array. asInterface
 * returns the local object in-process and a ByteStreamProxy otherwise.
 */
package iandroid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ByteStreamStub extends Binder implements ByteStreamSource {
    public ByteStreamStub() {
        this.attachInterface(this, "iandroid.os.IBinderStream");
    }

    public static ByteStreamSource asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iface = binder.queryLocalInterface("iandroid.os.IBinderStream");
        if (iface != null && iface instanceof ByteStreamSource)
            return (ByteStreamSource) iface;
        return new ByteStreamProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("iandroid.os.IBinderStream");
                int arrayLen = data.readInt();
                int offset = data.readInt();
                int length = data.readInt();
                // Example: arrayLen 10 with offset 4 and length 6 passes, since 4 <= 10 - 6, while
                // offset 5 fails. Subtracting instead of adding offset and length avoids int
                // overflow. A negative arrayLen means no buffer, and then only length 0 passes.
                if (offset < 0 || length < 0
                        || (arrayLen < 0 ? length != 0 : offset > arrayLen - length)) {
                    // Written into the reply rather than thrown, so the proxy's readException
                    // rethrows it on the caller's side.
                    reply.writeException(new IllegalArgumentException("Invalid buffer range"));
                    return true;
                }
                // A fresh zeroed array of the caller's size is filled and sent back whole, so the
                // proxy can copy it into a buffer of the same length.
                byte[] array = arrayLen < 0 ? null : new byte[arrayLen];
                int bytesRead = this.readBytes(array, offset, length);
                reply.writeNoException();
                reply.writeInt(bytesRead);
                reply.writeByteArray(array);
                return true;

            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("iandroid.os.IBinderStream");
                return true;

            default:
                return super.onTransact(code, data, reply, flags);
        }

    }
}
