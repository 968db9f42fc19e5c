/*
 * Runnable that calls startService on the NotyService with the stored intent, so the start can be
 * posted to run later.
 */
package io.ilauncher.noty;

import android.content.Intent;

class ServiceStarter implements Runnable {

	final NotyService service;
	final Intent intent;

	ServiceStarter(NotyService service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	@Override
	public void run() {
		service.startService(intent);
	}
}
