/*
 * Swaps the Bluetooth icon on the service's bar image, and on the center image when that exists,
 * whenever the adapter's connection state changes.
 */
package io.ilauncher.noty;

import android.bluetooth.BluetoothAdapter;

class BluetoothStateListener implements iandroid.monitor.BluetoothStateListener {

	final NotyService service;

	BluetoothStateListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onBluetoothStateChanged(int state, int oldState) {
		int drawable;
		// tintMode 1 picks the black icon set and any other mode the default set; only
		// STATE_CONNECTED shows the on icon.
		switch (service.tintMode) {
		case 1: {
			drawable = (state == BluetoothAdapter.STATE_CONNECTED) ? R.drawable.bluetooth_black_on
					: R.drawable.bluetooth_black_off;
			break;
		}
		default: {
			drawable = (state == BluetoothAdapter.STATE_CONNECTED) ? R.drawable.bluetooth_on
					: R.drawable.bluetooth_off;
			break;
		}
		}
		service.bluetoothImage
				.setImageResource(drawable);
		// centerBluetoothImage may be null, so it is updated only when present.
		if (service.centerBluetoothImage != null) {
			service.centerBluetoothImage
					.setImageResource(drawable);
		}
	}
}
