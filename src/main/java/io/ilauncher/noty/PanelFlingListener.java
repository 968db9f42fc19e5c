/*
 * Turns a vertical fling into panel movement and passes the vertical velocity along so the panel
 * can move at that speed.
 */
package io.ilauncher.noty;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A downward fling (velocityY >= 0) expands and an upward one collapses. With the status bar
 * disabled, only downward flings open the system notification panel.
 */
class PanelFlingListener extends GestureDetector.SimpleOnGestureListener {

	final NotyService service;

	PanelFlingListener(NotyService service) {
		this.service = service;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (service.statusBarEnabled) {
			if (velocityY >= 0f) {
				service.expandPanel(velocityY);
			} else {
				service.collapsePanel(velocityY, null);
			}
		} else if (velocityY >= 0f) {
			service.systemPanelExpander.expandSystemPanel();
		}
		// Returns true even when nothing moved, so every fling counts as handled.
		return true;
	}
}
