/*
 * Calls the AccessibilityService's bindNotyService on any received broadcast, but only while its
 * listener field is null, so a second bind is not started.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceReconnectReceiver extends BroadcastReceiver {

	final AccessibilityService service;

	ServiceReconnectReceiver(AccessibilityService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.listener == null) {
			service.bindNotyService();
		}
	}
}
