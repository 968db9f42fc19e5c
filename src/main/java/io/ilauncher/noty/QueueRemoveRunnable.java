/*
 * Drops the head of the service's pending notification queue, if any, then asks the service to
 * show the next ticker.
 */
package io.ilauncher.noty;

class QueueRemoveRunnable implements Runnable {

	final TickerHideRunnable owner;

	QueueRemoveRunnable(TickerHideRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.service.pendingNotifications.isEmpty()) {
			owner.service.pendingNotifications.removeFirst();
		}
		owner.service.showNextTicker();
	}
}
