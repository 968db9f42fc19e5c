/*
 * Reacts to the notification service binding for one NotyBridge. On connect it stops listening for
 * the retry broadcast, stores the service, notifies listeners and pushes settings if the bridge is
 * resumed. On disconnect it notifies listeners and clears the service, and unless the bridge is
 * detached it listens again and tries to rebind.
 */
package iandroid.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class NotyConnection implements ServiceConnection {
    final NotyBridge owner;

    NotyConnection(NotyBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (this.owner.listeners != null) {
            for (NotyListener listener : this.owner.listeners)
                listener.onDetach();
        }

        this.owner.service = null;
        if (!this.owner.detached) {
            this.owner.registerStatusReceiver();
            this.owner.bindNotyService();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.unregisterStatusReceiver();
        this.owner.service = NotyServiceStub.asInterface(service);
        if (this.owner.listeners != null) {
            for (NotyListener listener : this.owner.listeners)
                listener.onAttach();
        }

        Activity activity = this.owner.activityRef.get();
        // Only a resumed bridge pushes here; a suspended one waits for resume, which calls
        // unsuspend.
        if (activity != null && !this.owner.suspended)
            this.owner.unsuspend();
    }
}
