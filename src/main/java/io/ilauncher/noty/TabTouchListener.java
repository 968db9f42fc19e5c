/*
 * Passes each touch on the tab area to the service's status bar touch listener and returns that
 * listener's answer. It then adds tab-specific steps for each action.
 */
package io.ilauncher.noty;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {
    final NotyService service;

    TabTouchListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean isHandled = this.service.statusBarTouchListener.onTouch(view, motionEvent);
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On down, pending callbacks are cancelled, and the ticker bar is hidden and tab 1
                // selected when those views exist.
                this.service.cancelPendingCallbacks();
                if (this.service.tickerBar != null) {
                    this.service.tickerBar.setVisibility(View.INVISIBLE);
                }
                if (this.service.tabView != null) {
                    this.service.tabView.setSelectedIndex(1);
                    return isHandled;
                }
                return isHandled;
            case MotionEvent.ACTION_UP:
                // Releasing the touch clears the ticker.
                this.service.clearTicker();
                return isHandled;
            default:
                return isHandled;
        }
    }
}
