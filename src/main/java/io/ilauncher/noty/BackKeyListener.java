/*
 * Handles key events on its view: releasing the back key collapses the panel through the service
 * and consumes the event.
 */
package io.ilauncher.noty;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final NotyService service;

    BackKeyListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Back key-down and every other key return false, leaving the event unconsumed.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        this.service.collapsePanel(0.0f, null);
        return true;
    }
}
