/*
 * Hides the ticker bar through slideTicker with false and hands it a QueueRemoveRunnable built
 * from this runnable as the follow-up. Without a tickerBar it does nothing.
 */
package io.ilauncher.noty;

/**
 * Slides the ticker out, then drops the shown notification and moves on to the next.
 */
class TickerHideRunnable implements Runnable {

	final NotyService service;

	TickerHideRunnable(NotyService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.tickerBar != null) {
			service.slideTicker(service.tickerBar, false,
					new QueueRemoveRunnable(this));
		}
	}
}
