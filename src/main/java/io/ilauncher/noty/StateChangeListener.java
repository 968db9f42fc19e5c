/*
 * On screen on, re-registers the service's listeners and refreshes the clock; on screen off,
 * unregisters them, cancels any currentAnimator, hides the notification center when panelState is
 * not 0 and clears all tickers.
 */
package io.ilauncher.noty;

import iandroid.monitor.ScreenListener;

class StateChangeListener implements ScreenListener {

	final NotyService service;

	StateChangeListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onScreenStateChanged(boolean on) {
		if (on) {
			service.registerListeners();
			service.updateClock();
		} else {
			service.unregisterListeners();
			if (service.currentAnimator != null) {
				service.currentAnimator.cancel();
				service.currentAnimator = null;
			}
			if (service.panelState != 0) {
				service.hideNotificationCenter(null);
			}
			service.clearAllTickers();
		}
	}
}
