/*
 * On charging state changes, passes the state and current level to the service, then shows the
 * charging images while charging and sets them GONE otherwise.
 */
package io.ilauncher.noty;

import android.view.View;

import iandroid.monitor.BatteryMonitor;
import iandroid.monitor.BatteryStateListener;

class VisibilityListener implements BatteryStateListener {

	final NotyService service;

	VisibilityListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onBatteryStateChanged(BatteryMonitor monitor, boolean state) {
		service.updateBattery(state, monitor.getLevel());

		if (state) {
			service.setViewVisibility(service.chargingStormImage,
					View.VISIBLE);
			// The center image can be null and is only touched when present; GONE also removes the
			// image from layout.
			if (service.centerChargingStorm != null) {
				service.setViewVisibility(
						service.centerChargingStorm, View.VISIBLE);
			}
		} else {
			service.setViewVisibility(service.chargingStormImage,
					View.GONE);
			if (service.centerChargingStorm != null) {
				service.setViewVisibility(
						service.centerChargingStorm, View.GONE);
			}
		}
	}
}
