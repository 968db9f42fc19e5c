/*
 * On any broadcast it asks the service to bind again, but only while no listener is set, so a live
 * connection is left alone.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReconnectReceiver extends BroadcastReceiver {
    final NotificationService service;

    ReconnectReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.listener == null) {
            service.bindNotyService();
        }
    }
}
