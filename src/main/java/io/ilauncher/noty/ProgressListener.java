/*
 * Battery level listener that forwards the level and charging flag to the service, writes the
 * whole-number percentage to the bar and center labels, and keeps the charging animations running
 * only below full.
 */
package io.ilauncher.noty;

import android.view.View;

import iandroid.monitor.BatteryLevelListener;
import iandroid.monitor.BatteryMonitor;

class ProgressListener implements BatteryLevelListener {

	final NotyService service;

	ProgressListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onBatteryLevelChanged(BatteryMonitor monitor, float level,
			float oldLevel) {
		service.updateBattery(monitor.isCharging(), level);

		// Casting truncates, so a level of 57.9 shows as 57%.
		String percentageText = (int) level + "%";
		service.batteryPercentageText.setText(percentageText);
		if (service.centerBatteryText != null) {
			service.centerBatteryText.setText(percentageText);
		}

		if (monitor.isCharging()) {
			// At 100 the animation is passed false; charging images that are not VISIBLE are left
			// alone.
			boolean updating = level < 100f;
			if (service.chargingStormImage.getVisibility() == View.VISIBLE) {
				service.setChargingAnimation(service.chargingStormImage, updating);
			}
			if (service.centerChargingStorm != null && service.centerChargingStorm.getVisibility() == View.VISIBLE) {
				service.setChargingAnimation(service.centerChargingStorm, updating);
			}
		}
	}
}
