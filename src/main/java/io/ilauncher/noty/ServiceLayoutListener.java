/*
 * Global layout hook bound to a NotyService; each layout pass of the observed tree calls
 * updateDeviceNameMaxWidth, so the width is recomputed after every layout.
 */
package io.ilauncher.noty;

import android.view.ViewTreeObserver;

final class ServiceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final NotyService service;

    private ServiceLayoutListener(NotyService service) {
        this.service = service;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(NotyService service) {
        return new ServiceLayoutListener(service);
    }

    @Override
    public void onGlobalLayout() {
        service.updateDeviceNameMaxWidth();
    }
}
