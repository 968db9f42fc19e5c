/*
 * Reacts to Wi-Fi switching off: the service hides its network icons as soon as disabling starts,
 * without waiting for the disabled state.
 */
package io.ilauncher.noty;

import android.net.wifi.WifiManager;

import iandroid.monitor.WifiStateListener;

class WifiDisabledListener implements WifiStateListener {
    final NotyService service;

    WifiDisabledListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onWifiStateChanged(int currentState, int previousState) {
        // States 0 and 1 hide the network icons; any other state leaves them as they are.
        if (currentState == WifiManager.WIFI_STATE_DISABLING || currentState == WifiManager.WIFI_STATE_DISABLED) {
            this.service.hideNetworkIcons();
        }
    }
}
