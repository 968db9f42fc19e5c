/*
 * Binder interface through which the binder of a screenshot's byte stream is handed back.
 */
package iandroid.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BitmapReceiver extends IInterface {
    void receive(IBinder stream) throws RemoteException;
}
