/*
 * Callback through which BatteryMonitor reports a new level together with the previous one.
 */
package iandroid.monitor;

/**
 * Told by BatteryMonitor when the battery level (0 to 100) changes.
 */
public interface BatteryLevelListener {
    void onBatteryLevelChanged(BatteryMonitor monitor, float level, float oldLevel);
}
