package io.ilauncher.noty;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NotyService service;

    FlingGestureListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Only downward flings (positive Y velocity) hide the center, after opening the system
        // notification panel; other flings are not consumed.
        boolean isFling = velocityY > 0.0f;
        if (isFling) {
            this.service.expandSystemPanel();
            this.service.animateCenterHide();
        }
        return isFling;
    }
}
