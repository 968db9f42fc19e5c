/*
 * Binder interface that receives a configuration map.
 */
package iandroid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface MapCallback extends IInterface {
    void onConfigure(Map value) throws RemoteException;
}
