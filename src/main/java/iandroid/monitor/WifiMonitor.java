/*
 * Passes Wi-Fi on/off transitions and RSSI changes to two listener lists through one receiver,
 * wrapping each new RSSI in a SignalLevel. updateRegistration runs after every add or remove and
 * keeps the receiver registered only while either list has members. getSignalLevel queries
 * WifiManager when it is called and keeps nothing between calls.
 */
package iandroid.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows Wi-Fi state and RSSI broadcasts while any listener is added.
 */
public class WifiMonitor {
    private final Context context;
    private final List<WifiStateListener> stateListeners = new ArrayList<>();
    private final List<WifiRssiListener> rssiListeners = new ArrayList<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // If an extra is missing, its state reads as WIFI_STATE_UNKNOWN.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                int previous = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                for (WifiStateListener listener : new ArrayList<>(WifiMonitor.this.stateListeners))
                    listener.onWifiStateChanged(state, previous);
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
                // A broadcast without the RSSI extra gives -200 dBm, below any real signal, so
                // getLevel returns 0 for it.
                SignalLevel signal = new SignalLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200));
                // A single SignalLevel object is shared by every listener for this broadcast; it
                // cannot be changed after it is built.
                for (WifiRssiListener listener : new ArrayList<>(WifiMonitor.this.rssiListeners))
                    listener.onSignalChanged(signal);
            }
        }
    };

    public WifiMonitor(Context context) {
        this.context = context;
    }

    /**
     * The signal of the current Wi-Fi connection, or null when Wi-Fi is not connected.
     */
    public SignalLevel getSignalLevel() {
        WifiManager manager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // A switched-off radio gives null, the same as a missing WifiManager.
        if (manager == null || !manager.isWifiEnabled())
            return null;
        WifiInfo info = manager.getConnectionInfo();
        // A network id of -1 means no configured network is connected, so Wi-Fi that is on but not
        // connected also gives null.
        if (info == null || info.getNetworkId() == -1)
            return null;
        return new SignalLevel(info.getRssi());
    }

    /**
     * The overloads are picked by the argument's static type, so each call adds the listener to
     * only the one matching list.
     */
    public void addListener(WifiStateListener listener) {
        if (!this.stateListeners.contains(listener))
            this.stateListeners.add(listener);
        this.updateRegistration();
    }

    public void removeListener(WifiStateListener listener) {
        this.stateListeners.remove(listener);
        this.updateRegistration();
    }

    public void addListener(WifiRssiListener listener) {
        if (!this.rssiListeners.contains(listener))
            this.rssiListeners.add(listener);
        this.updateRegistration();
    }

    public void removeListener(WifiRssiListener listener) {
        this.rssiListeners.remove(listener);
        this.updateRegistration();
    }

    private void updateRegistration() {
        boolean needed = !this.stateListeners.isEmpty() || !this.rssiListeners.isEmpty();
        if (needed && !this.registered) {
            // The flag is set before registering, and later adds skip registration while it stays
            // true.
            this.registered = true;
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            this.context.registerReceiver(this.receiver, filter);
        } else if (!needed && this.registered) {
            this.registered = false;
            this.context.unregisterReceiver(this.receiver);
        }
    }
}
