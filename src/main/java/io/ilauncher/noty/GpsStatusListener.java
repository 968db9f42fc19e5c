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
            // Event 1 is GPS_EVENT_STARTED, which shows the GPS icon, and event 2 is
            // GPS_EVENT_STOPPED, which hides it; all other events are ignored.
            case GpsStatus.GPS_EVENT_STARTED:
                this.service.setGpsVisible(true);
                return;
            case GpsStatus.GPS_EVENT_STOPPED:
                this.service.setGpsVisible(false);
                return;
            default:
                return;
        }
    }
}
