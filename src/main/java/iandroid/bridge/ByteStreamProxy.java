/*
 * Client side of the byte stream interface: each readBytes call becomes one binder transaction.
 * The transaction ships the buffer size, offset and length, then copies the filled array back into
 * the caller's buffer.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ByteStreamProxy implements ByteStreamSource {
    private IBinder remote;

    ByteStreamProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int length) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("iandroid.os.IBinderStream");
            // -1 tells ByteStreamStub there is no buffer, and the stub then accepts only a zero
            // length.
            if (buffer == null)
                data.writeInt(-1);
            else
                data.writeInt(buffer.length);

            data.writeInt(offset);
            data.writeInt(length);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            int bytesRead = reply.readInt();
            // The stub sends back an array of the same size as buffer, and it is copied into the
            // caller's buffer in place.
            reply.readByteArray(buffer);
            return bytesRead;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
