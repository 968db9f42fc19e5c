/*
 * Refreshes the carrier label through the service on every telephony service-state change; the new
 * state itself is not read.
 */
package io.ilauncher.noty;

import android.telephony.ServiceState;

import iandroid.monitor.listener.ServiceStateListener;

class ServiceStateWatcher implements ServiceStateListener {
    final NotyService service;

    ServiceStateWatcher(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onServiceStateChanged(ServiceState state) {
        this.service.updateCarrierLabel();
    }
}
