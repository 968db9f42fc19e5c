/*
 * Broadcast receiver that keeps the service's packageValues map of per-package background colors
 * in step with tint broadcasts.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppTintReceiver extends BroadcastReceiver {

	final NotyService service;

	AppTintReceiver(NotyService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// APP_TINTED stores the extra color, falling back to the service's tintColor; any other
		// action removes that package's entry.
		if ("iandroid.intent.action.APP_TINTED".equals(intent.getAction())) {
			service.packageValues.put(
					intent.getStringExtra("packageName"), intent.getIntExtra(
							"backgroundColor",
							service.tintColor));
		} else {
			service.packageValues.remove(intent.getStringExtra("packageName"));
		}
	}
}
