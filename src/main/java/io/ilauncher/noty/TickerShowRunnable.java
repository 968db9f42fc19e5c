/*
 * Shows the ticker bar through slideTicker with true and hands it a DelayedPostRunnable built from
 * this runnable as the follow-up. Without a tickerBar it does nothing at all, not even clearing.
 */
package io.ilauncher.noty;

/**
 * While panelState is non-zero, all tickers are cleared. Otherwise the ticker slides in and its
 * hide is scheduled.
 */
class TickerShowRunnable implements Runnable {

	final NotyService service;

	TickerShowRunnable(NotyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.tickerBar != null) {
			if (service.panelState != 0) {
				service.clearAllTickers();
			} else {
				service.slideTicker(service.tickerBar, true,
						new DelayedPostRunnable(this));
			}
		}
	}
}
