/*
 * Ignores what the broadcast contains: every delivery, whatever the intent, makes the service read
 * the network type again.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final NotyService service;

    ConnectivityReceiver(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.updateNetworkType();
    }
}
