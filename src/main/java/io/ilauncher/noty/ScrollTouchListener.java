/*
 * Forwards touches from a scrolling view to the center knob's touch listener once a gesture starts
 * below the notification center. It never consumes the event itself.
 */
package io.ilauncher.noty;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final NotyService service;

    ScrollTouchListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.service.notificationCenter == null || this.service.centerKnob == null) {
            return false;
        }
        int action = motionEvent.getAction();
        int y = (int) motionEvent.getY();
        // A down at or below the center's height starts forwarding; panelFlag then holds until up
        // or cancel.
        if (!(action != MotionEvent.ACTION_DOWN || this.service.panelFlag || y < this.service.notificationCenter.getHeight ())) {
            this.service.panelFlag = true;
        }
        if (this.service.panelFlag) {
            // Shifts y into the knob's coordinates: for example, y 900 with a knob top of 800
            // becomes 100.
            motionEvent.setLocation (motionEvent.getX (), (float) (y - this.service.centerKnob.getTop()));
            this.service.touchListenerKnob.onTouch(this.service.centerKnob, motionEvent);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.service.panelFlag = false;
        }
        return false;
    }
}
