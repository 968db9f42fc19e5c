/*
 * When run, applies a background drawable to the notification center, unless the service has been
 * destroyed.
 */
package io.ilauncher.noty;

import android.graphics.drawable.Drawable;
import android.view.View;

class DrawableShower implements Runnable {

	final NotyService service;
	final Drawable drawable;

	DrawableShower(NotyService service, Drawable drawable) {
		this.service = service;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (!service.destroyed) {
			// blurApplied is reset on every run in a live service, even when panelState is 0 or
			// the center is null and nothing is shown.
			service.blurApplied = false;
			if (service.panelState != 0 && service.notificationCenter != null) {
				service.notificationCenter
						.setVisibility(View.VISIBLE);
				service.notificationCenter
						.setBackgroundImage(drawable);
			}
		}
	}
}
