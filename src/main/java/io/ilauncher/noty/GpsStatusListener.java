package io.ilauncher.noty;

import android.location.GpsStatus;

class GpsStatusListener implements GpsStatus.Listener {
    final NotyService service;

    GpsStatusListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            // Event 2 is GPS_EVENT_STOPPED, which hides the GPS icon; all other events are
            // ignored.
            case 2:
                this.service.setGpsVisible(false);
                return;
            default:
                return;
        }
    }
}
