/*
 * Tracks the binding to the launcher service for one LauncherConnector. On connect it stores the
 * service, runs the requests queued while binding, then empties the queue. On disconnect it clears
 * the service.
 */
package iandroid.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LauncherConnection implements ServiceConnection {
    final LauncherConnector owner;

    LauncherConnection(LauncherConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.owner.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.service = LauncherServiceStub.asInterface(service);
        // Tasks run only after service is set, because each LauncherRequest calls through it.
        for (Runnable task : this.owner.pendingTasks)
            task.run();
        this.owner.pendingTasks.clear();
    }
}
