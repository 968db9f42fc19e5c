/*
 * Declares the single callback through which a new SignalLevel value is handed to a listener.
 */
package iandroid.monitor;

/**
 * Told by WifiMonitor when the Wi-Fi signal strength changes.
 */
public interface WifiRssiListener {
    void onSignalChanged(SignalLevel signal);
}
