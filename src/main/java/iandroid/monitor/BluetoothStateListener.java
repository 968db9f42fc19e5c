/*
 * One callback for both BluetoothMonitor lists; the list it joined decides what the two ints mean.
 */
package iandroid.monitor;

/**
 * Told by BluetoothMonitor of a Bluetooth state change: the adapter state (BluetoothAdapter.STATE_*) for state listeners, the connection state (BluetoothAdapter.STATE_CONNECTED etc.) for connection listeners.
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(int state, int previousState);
}
