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
        // Acts only on the release (ACTION_UP, 1) of KEYCODE_BACK (4), and then consumes the
        // event.
        if (keyCode != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        this.service.collapsePanel(0.0f, null);
        return true;
    }
}
