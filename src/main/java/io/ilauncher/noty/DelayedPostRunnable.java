/*
 * Schedules the service's hideRunnable on the main thread handler to run 3000 ms (three seconds)
 * later.
 */
package io.ilauncher.noty;

import iandroid.bridge.MainThread;

class DelayedPostRunnable implements Runnable {

	final TickerShowRunnable owner;

	DelayedPostRunnable(TickerShowRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MainThread.getHandler().postDelayed(
				owner.service.hideRunnable, 3000L);
	}
}
