/*
 * Wraps a Wi-Fi RSSI value and converts it to a step count on request, so each caller picks its
 * own number of steps.
 */
package iandroid.monitor;

import android.net.wifi.WifiManager;

/**
 * A Wi-Fi signal strength, kept as its RSSI in dBm.
 */
public class SignalLevel {
    private final int rssi;

    public SignalLevel(int rssi) {
        this.rssi = rssi;
    }

    /**
     * The strength on a scale of numLevels steps, from 0 to numLevels - 1.
     */
    public int getLevel(int numLevels) {
        // Example: with 5 steps, an RSSI of -100 dBm or lower gives 0.
        return WifiManager.calculateSignalLevel(this.rssi, numLevels);
    }
}
