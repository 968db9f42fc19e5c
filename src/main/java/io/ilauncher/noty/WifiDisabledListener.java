package io.ilauncher.noty;

import iandroid.monitor.WifiStateListener;

class WifiDisabledListener implements WifiStateListener {
    final NotyService service;

    WifiDisabledListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onWifiStateChanged(int currentState, int previousState) {
        // States 0 and 1 hide the network icons; any other state leaves them as they are.
        if (currentState == 0 || currentState == 1) {
            this.service.hideNetworkIcons();
        }
    }
}
