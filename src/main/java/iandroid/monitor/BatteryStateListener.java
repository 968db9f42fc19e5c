/*
 * Callback through which BatteryMonitor reports a change in whether the device is plugged in.
 */
package iandroid.monitor;

/**
 * Told by BatteryMonitor when the charger is plugged in or unplugged.
 */
public interface BatteryStateListener {
    void onBatteryStateChanged(BatteryMonitor monitor, boolean charging);
}
