package io.ilauncher.noty;

/**
 * Slides the ticker out, then drops the shown notification and moves on to the next.
 */
class ScheduleHideRunnable implements Runnable {

	final NotyService service;

	ScheduleHideRunnable(NotyService service) {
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
