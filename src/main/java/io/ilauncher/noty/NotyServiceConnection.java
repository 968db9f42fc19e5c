/*
 * Keeps the remote notification interface for an AccessibilityService. Binding stores the proxy
 * from NotyServiceStub.asInterface in its listener field, and disconnection sets it to null, so
 * callers must check it first.
 */
package io.ilauncher.noty;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import iandroid.bridge.NotyServiceStub;

class NotyServiceConnection implements ServiceConnection {
    final AccessibilityService service;

    NotyServiceConnection(AccessibilityService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service.listener = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service.listener = NotyServiceStub.asInterface(service);
    }
}
