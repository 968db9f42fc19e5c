/*
 * Drives the notification center from touches on the center knob. A down shows the knob in
 * panelState 2, and moves make the center follow the finger. On release the tap detector acts, or
 * else the panel collapses or expands.
 */
package io.ilauncher.noty;

import android.view.MotionEvent;
import android.view.View;

class ServiceTouchListener implements View.OnTouchListener {
    final NotyService service;

    ServiceTouchListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.service.centerKnob == null) {
            return false;
        }
        if (this.service.notificationCenter == null) {
            return false;
        }
        // Touch y is relative to the knob, so adding the knob's top gives the parent position: for
        // example, top 300 and y 40 give 340.
        int centerY = this.service.centerKnob.getTop() + ((int) motionEvent.getY());
        boolean result;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down is consumed only in panelState 2.
                if (this.service.panelState == 2) {
                    this.service.showKnob();
                    this.service.tapDetector.onTouchEvent(motionEvent);
                    result = true;
                } else {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean clickEvent = this.service.tapDetector.onTouchEvent(motionEvent);
                // If the tap detector did not take the release, a finger above the center's bottom
                // edge collapses the panel and one at or below it expands the panel.
                boolean isOpen = centerY < this.service.notificationCenter.getHeight();
                if (!clickEvent) {
                    if (isOpen) {
                        this.service.collapsePanel(0f, null);
                    } else {
                        this.service.expandPanel(0f);
                    }
                }
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The bound follows the finger plus half the status bar height, and panelState
                // becomes 4 during the drag.
                this.service.setCenterBound(centerY + (this.service.statusBar.getHeight() / 2));
                this.service.tapDetector.onTouchEvent(motionEvent);
                this.service.panelState = 4;
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }
}
