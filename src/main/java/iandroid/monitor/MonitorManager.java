/*
 * Hands out one lazily built instance of each monitor for the whole process, so all callers share
 * the same listener lists and system registrations. getInstance and every getter are synchronized,
 * so concurrent first calls cannot build two copies. Every monitor receives the application
 * context captured by the first getInstance call.
 */
package iandroid.monitor;

import android.content.Context;

import iandroid.feature.Features;
import stream.core.feature.Feature;

/**
 * One set of state monitors per process, made on first use with the application context.
 */
public class MonitorManager {
    /**
     * Set on the first getInstance call and never cleared.
     */
    private static MonitorManager instance;

    private final Context context;
    private BatteryMonitor batteryMonitor;
    private BluetoothMonitor bluetoothMonitor;
    private WifiMonitor wifiMonitor;
    private PhoneMonitor phoneMonitor;
    private ScreenMonitor screenMonitor;

    private MonitorManager(Context context) {
        this.context = context;
    }

    public static synchronized MonitorManager getInstance(Context context) {
        // The application context is kept rather than the caller's, so holding it for the life of
        // the process does not keep an activity alive. The context passed on later calls is
        // ignored.
        if (instance == null)
            instance = new MonitorManager(context.getApplicationContext());
        return instance;
    }

    public synchronized BatteryMonitor getBatteryMonitor() {
        if (this.batteryMonitor == null)
            this.batteryMonitor = new BatteryMonitor(this.context);
        return this.batteryMonitor;
    }

    public synchronized BluetoothMonitor getBluetoothMonitor() {
        if (this.bluetoothMonitor == null)
            this.bluetoothMonitor = new BluetoothMonitor(this.context);
        return this.bluetoothMonitor;
    }

    public synchronized WifiMonitor getWifiMonitor() {
        if (this.wifiMonitor == null)
            this.wifiMonitor = new WifiMonitor(this.context);
        return this.wifiMonitor;
    }

    public synchronized PhoneMonitor getPhoneMonitor() {
        // Whichever caller gets here first decides the thread PhoneMonitor is built on.
        if (this.phoneMonitor == null)
            this.phoneMonitor = new PhoneMonitor(this.context);
        return this.phoneMonitor;
    }

    public synchronized ScreenMonitor getScreenMonitor() {
        if (this.screenMonitor == null)
            this.screenMonitor = new ScreenMonitor(this.context);
        return this.screenMonitor;
    }

    /**
     * The switch the monitors' updates are applied under: the shared feature switch.
     */
    public Feature getSource() {
        return Features.feature;
    }
}
