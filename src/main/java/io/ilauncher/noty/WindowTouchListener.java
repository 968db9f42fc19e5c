/*
 * Feeds every touch to the service's swipe detector and always consumes it, so the view's own
 * touch handling is not reached.
 */
package io.ilauncher.noty;

import android.view.MotionEvent;
import android.view.View;

class WindowTouchListener implements View.OnTouchListener {
    final NotyService service;

    WindowTouchListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.service.swipeDetector.onTouchEvent(motionEvent);
        return true;
    }
}
