/*
 * Turns touches on its view into notification center gestures: down opens the center, move drags
 * its bound, and up or cancel settles it open or closed unless the tap detector consumed the
 * event.
 */
package io.ilauncher.noty;

import android.view.MotionEvent;
import android.view.View;

class TouchHandler implements View.OnTouchListener {

	final NotyService service;

	private int lastTouchY;

	TouchHandler(NotyService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean returnValue = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastTouchY = (int) event.getY();
			service.tapDetector.onTouchEvent(event);
			if (service.statusBarEnabled) {
				service.showNotificationCenter();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			service.tapDetector.onTouchEvent(event);
			if (service.statusBarEnabled) {
				// The bound is the drag distance from the down point, clamped at 0; e.g. down at y
				// 10 and a move to y 250 gives 240, while any move above y 10 gives 0.
				service.setCenterBound(Math.max(0, (int) event.getY()
						- lastTouchY));
				service.panelState = 4;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!service.tapDetector.onTouchEvent(event)
					&& service.statusBarEnabled
					&& service.notificationCenter != null) {
				// Releasing above the center's height collapses the panel; at or below it, the
				// panel expands.
				if (event.getY() < service.notificationCenter.getHeight()) {
					service.collapsePanel(0f, null);
				} else {
					service.expandPanel(0f);
				}
			}
			break;
		}
		default: {
			returnValue = false;
			break;
		}
		}
		return returnValue;
	}
}
