/*
 * When the broadcast arrives, deletes every entry of the named package from the service's appTints
 * keys and its missingComponents set.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

class PackageRemovalReceiver extends BroadcastReceiver {

	private final NotyService service;

	PackageRemovalReceiver(NotyService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent data is a package URI, whose scheme-specific part is the bare package name.
		String packageName = intent.getData().getSchemeSpecificPart();

		// Iterator.remove drops entries while iterating without a ConcurrentModificationException.
		for (Iterator<ComponentName> it = service.appTints.keySet()
				.iterator(); it.hasNext();) {
			if (packageName.equals(it.next().getPackageName())) {
				it.remove();
			}
		}
		for (Iterator<ComponentName> it = service.missingComponents.iterator(); it
				.hasNext();) {
			if (packageName.equals(it.next().getPackageName())) {
				it.remove();
			}
		}
	}
}
