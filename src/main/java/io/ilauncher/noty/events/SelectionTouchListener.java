/*
 * Turns the first touch on the list while a row is selected into a dismissal: it closes the
 * control, clears the selection, consumes that event and marks the gesture as active.
 */
package io.ilauncher.noty.events;

import android.view.MotionEvent;
import android.view.View;

import iandroid.stack.RxEventBus;

import io.ilauncher.noty.BooleanHolder;

class SelectionTouchListener implements View.OnTouchListener {
    final AllPage page;

    SelectionTouchListener(AllPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result;
        if (page.selectedView != null) {
            page.clearSelection();
            page.setSelectedView(null);

            page.touchActive = true;

            result = true;
        } else if (page.touchActive) {
            result = true;
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    page.touchActive = false;
                    RxEventBus.post(new BooleanHolder(true));
                    result = false;
                    break;
                default:
                    break;
            }
        } else {
            result = false;
        }
        return result;
    }
}
