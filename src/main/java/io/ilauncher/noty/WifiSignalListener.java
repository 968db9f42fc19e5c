/*
 * Forwards each Wi-Fi signal level to the service and checks the status provider's source on every
 * change, so turning that source on or off takes effect with the next signal update.
 */
package io.ilauncher.noty;

import iandroid.monitor.SignalLevel;
import iandroid.monitor.WifiRssiListener;

class WifiSignalListener implements WifiRssiListener {
    final NotyService service;

    WifiSignalListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onSignalChanged(SignalLevel signal) {
        // Wi-Fi signal changes are applied only while the status provider's source is enabled.
        if (this.service.statusProvider.getSource().isEnabled()) {
            this.service.updateWifi(signal);
        }
    }
}
