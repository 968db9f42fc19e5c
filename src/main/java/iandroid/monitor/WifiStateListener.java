/*
 * Declares one callback that receives both the new and the previous Wi-Fi state codes.
 */
package iandroid.monitor;

/**
 * Told by WifiMonitor when Wi-Fi changes state (WifiManager.WIFI_STATE_*).
 */
public interface WifiStateListener {
    void onWifiStateChanged(int currentState, int previousState);
}
