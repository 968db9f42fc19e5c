/*
 * A single bitmap request that can be run once the launcher service is connected.
 */
package iandroid.bridge;

import android.os.RemoteException;

class LauncherRequest implements Runnable {
    final LauncherConnector owner;
    final String packageName;
    final String activityName;
    final BitmapCallback callback;

    LauncherRequest(LauncherConnector owner, String packageName, String activityName, BitmapCallback callback) {
        this.owner = owner;
        this.packageName = packageName;
        this.activityName = activityName;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A fresh receiver carrying this request is sent along, so the reply reaches this
            // request's callback through the connector's handler.
            this.owner.service.requestBitmap(this.packageName, this.activityName, new LauncherBitmapReceiver(this));
        } catch (RemoteException e) {
            // A failed remote call reports null directly on the current thread, not through the
            // handler.
            this.callback.onBitmap(null);
        }
    }
}
