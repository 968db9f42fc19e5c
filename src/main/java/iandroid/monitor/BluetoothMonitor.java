/*
 * Reports Bluetooth changes to two listener lists through one receiver. Adapter on/off transitions
 * go to state listeners and connection transitions go to connection listeners, each with the new
 * and previous values from the intent. The receiver is registered only while either list is
 * non-empty. getState answers from the last connection broadcast when one has arrived since
 * registering; otherwise it asks the adapter for the headset and A2DP profile states.
 */
package iandroid.monitor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the Bluetooth adapter state (ACTION_STATE_CHANGED, for state listeners) and its connection
 * state (ACTION_CONNECTION_STATE_CHANGED, for connection listeners) while any listener is added.
 */
public class BluetoothMonitor {
    private final Context context;
    private final List<BluetoothStateListener> connectionListeners = new ArrayList<>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private boolean registered;
    /**
     * -1 means no connection broadcast has been seen since the last registration. It is reset on
     * registering because broadcasts missed while unregistered could have made the stored value
     * out of date.
     */
    private int connectionState = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver handles both actions, so the action decides which extras are read and
            // which list hears about it.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // If an extra is missing, its value reads as BluetoothAdapter.ERROR.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                int previous = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR);
                for (BluetoothStateListener listener : new ArrayList<>(BluetoothMonitor.this.stateListeners))
                    listener.onBluetoothStateChanged(state, previous);
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
                int previous = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
                // Stored before the listeners run, so a listener that calls getState sees the new
                // value.
                BluetoothMonitor.this.connectionState = state;
                for (BluetoothStateListener listener : new ArrayList<>(BluetoothMonitor.this.connectionListeners))
                    listener.onBluetoothStateChanged(state, previous);
            }
        }
    };

    public BluetoothMonitor(Context context) {
        this.context = context;
    }

    /**
     * True while the adapter is on.
     */
    public boolean isEnabled() {
        // The adapter is null on devices without Bluetooth, and that counts as disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The connection state, BluetoothAdapter.STATE_CONNECTED (2) while a headset or audio device
     * is connected. Until a broadcast says otherwise it is read from the adapter's profiles.
     */
    public int getState() {
        // Unregistered, the stored value could be out of date, so the adapter is asked instead.
        if (this.registered && this.connectionState != -1)
            return this.connectionState;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getProfileConnectionState exists from API 14, so older devices always report
        // disconnected, as do devices with no adapter or with it switched off.
        if (adapter == null || !adapter.isEnabled() || Build.VERSION.SDK_INT < 14)
            return BluetoothAdapter.STATE_DISCONNECTED;
        int state = BluetoothAdapter.STATE_DISCONNECTED;
        // CONNECTED on either profile wins at once, and CONNECTING is kept as a fallback. Example:
        // headset DISCONNECTED and A2DP CONNECTING returns CONNECTING; headset CONNECTING and A2DP
        // CONNECTED returns CONNECTED.
        for (int profile : new int[]{BluetoothProfile.HEADSET, BluetoothProfile.A2DP}) {
            int profileState = adapter.getProfileConnectionState(profile);
            if (profileState == BluetoothAdapter.STATE_CONNECTED)
                return profileState;
            if (profileState == BluetoothAdapter.STATE_CONNECTING)
                state = profileState;
        }
        return state;
    }

    /**
     * Connection-state changes.
     */
    public void addListener(BluetoothStateListener listener) {
        // Both lists hold the same listener type, so one object added to both is called for both
        // kinds of change. A listener added while already registered gets no initial call.
        if (!this.connectionListeners.contains(listener))
            this.connectionListeners.add(listener);
        this.updateRegistration();
    }

    public void removeListener(BluetoothStateListener listener) {
        this.connectionListeners.remove(listener);
        this.updateRegistration();
    }

    /**
     * Adapter on/off changes.
     */
    public void addStateListener(BluetoothStateListener listener) {
        if (!this.stateListeners.contains(listener))
            this.stateListeners.add(listener);
        this.updateRegistration();
    }

    public void removeStateListener(BluetoothStateListener listener) {
        this.stateListeners.remove(listener);
        this.updateRegistration();
    }

    private void updateRegistration() {
        boolean needed = !this.connectionListeners.isEmpty() || !this.stateListeners.isEmpty();
        if (needed && !this.registered) {
            this.registered = true;
            this.connectionState = -1;
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Both actions share one filter and one receiver, so a single register and unregister
            // covers both lists.
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            this.context.registerReceiver(this.receiver, filter);
        } else if (!needed && this.registered) {
            this.registered = false;
            this.context.unregisterReceiver(this.receiver);
        }
    }
}
