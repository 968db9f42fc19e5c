/*
 * Callback through which ScreenMonitor reports the screen turning on or off.
 */
package iandroid.monitor;

/**
 * Told by ScreenMonitor when the screen turns on or off.
 */
public interface ScreenListener {
    void onScreenStateChanged(boolean on);
}
