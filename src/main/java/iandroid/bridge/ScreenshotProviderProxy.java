/*
 * Marshals ScreenshotProvider.capture into transaction 1: the region and scale go in as plain
 * values, the receiver as a binder, and the reply is checked for a remote exception.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ScreenshotProvider; it sends the call as transaction 1.
 */
class ScreenshotProviderProxy implements ScreenshotProvider {
    private IBinder remote;

    ScreenshotProviderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void capture(int left, int top, int width, int height, float scale, BitmapReceiver receiver) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ScreenshotProviderBase.DESCRIPTOR);
            // The write order left, top, width, height, scale must match the reads in
            // ScreenshotProviderBase.onTransact.
            data.writeInt(left);
            data.writeInt(top);
            data.writeInt(width);
            data.writeInt(height);
            data.writeFloat(scale);
            // A null receiver is sent as a null binder and reaches the implementation as null.
            data.writeStrongBinder(receiver != null ? receiver.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception the provider side reported; finally recycles both parcels on
            // every path.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
