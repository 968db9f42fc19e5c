/*
 * Binder contract for asking the launcher for an activity's icon; the bitmap comes back through
 * the receiver rather than as a return value.
 */
package iandroid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The launcher's binder: it answers with the activity's icon bitmap through the receiver.
 */
public interface LauncherService extends IInterface {
    void requestBitmap(String packageName, String activityName, BitmapReceiver receiver) throws RemoteException;
}
