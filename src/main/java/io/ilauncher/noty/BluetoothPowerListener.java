/*
 * Keeps the notification service's Bluetooth icon in step with the adapter. Every state change
 * sets its visibility: on for STATE_ON, and off for every other state, including the turning-on
 * state.
 */
package io.ilauncher.noty;

import android.bluetooth.BluetoothAdapter;

import iandroid.monitor.BluetoothStateListener;

class BluetoothPowerListener implements BluetoothStateListener {
    final NotyService service;

    BluetoothPowerListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onBluetoothStateChanged(int currentState, int previousState) {
        // Only the current state matters: the icon shows exactly when it equals 12.
        this.service.setBluetoothVisible(currentState == BluetoothAdapter.STATE_ON);
    }
}
