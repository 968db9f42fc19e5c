/*
 * Single-method binder interface; NotyCallback implements it locally, and CallbackProxy forwards
 * it to another process.
 */
package iandroid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback the noty service calls once it has applied an activity's settings.
 */
public interface Callback extends IInterface {
    void call() throws RemoteException;
}
