/*
 * Keeps the last battery level and charging flag read from ACTION_BATTERY_CHANGED intents. While
 * any listener exists, a receiver feeds onBatteryChanged, which compares the new values with the
 * stored ones and notifies only the listener lists whose value changed. With no listeners, each
 * getter pulls the sticky intent again. updateRegistration runs after every add or remove and
 * keeps the receiver registered exactly while either list is non-empty.
 */
package iandroid.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows ACTION_BATTERY_CHANGED. The receiver is registered while any listener is added; without
 * one, the getters read the last sticky broadcast.
 */
public class BatteryMonitor {
    private final Context context;
    private final List<BatteryLevelListener> levelListeners = new ArrayList<>();
    private final List<BatteryStateListener> stateListeners = new ArrayList<>();
    private boolean registered;
    /**
     * False until an intent has been read, and cleared on each registration.
     */
    private boolean known;
    private float level;
    private boolean charging;

    /**
     * One receiver instance is reused, so unregisterReceiver gets the same object that was
     * registered.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts registered without a handler arrive on the main thread, so listeners are
            // called there.
            BatteryMonitor.this.onBatteryChanged(intent);
        }
    };

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    public boolean isCharging() {
        // While registered, this returns the value stored from the last broadcast and makes no
        // system call.
        this.refresh();
        return this.charging;
    }

    /**
     * The level in percent, from 0 to 100.
     */
    public float getLevel() {
        this.refresh();
        return this.level;
    }

    public void addLevelListener(BatteryLevelListener listener) {
        // A listener that is already present is not added again, so it is called once per change.
        if (!this.levelListeners.contains(listener))
            this.levelListeners.add(listener);
        this.updateRegistration();
    }

    public void removeLevelListener(BatteryLevelListener listener) {
        this.levelListeners.remove(listener);
        this.updateRegistration();
    }

    public void addStateListener(BatteryStateListener listener) {
        if (!this.stateListeners.contains(listener))
            this.stateListeners.add(listener);
        this.updateRegistration();
    }

    public void removeStateListener(BatteryStateListener listener) {
        this.stateListeners.remove(listener);
        this.updateRegistration();
    }

    /**
     * While unregistered the values come from the sticky broadcast, which registerReceiver with a
     * null receiver returns.
     */
    private void refresh() {
        if (!this.registered) {
            // Passing a null receiver registers nothing; the call only returns the current sticky
            // intent, or null if none has been sent yet, in which case the stored values stay as
            // they were.
            Intent sticky = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null)
                this.read(sticky);
        }
    }

    private void read(Intent intent) {
        int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: a raw level of 45 on a scale of 50 gives 90 percent. A missing scale counts as
        // 100, and a scale of zero or below leaves the raw level as it is.
        this.level = scale > 0 ? rawLevel * 100f / scale : rawLevel;
        // Any non-zero plug type counts as charging: AC, USB or wireless.
        this.charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        this.known = true;
    }

    void onBatteryChanged(Intent intent) {
        // The old values are saved before read overwrites them, and are used to decide which lists
        // to notify.
        boolean wasKnown = this.known;
        float oldLevel = this.level;
        boolean wasCharging = this.charging;
        this.read(intent);
        if (!wasKnown || oldLevel != this.level) {
            // Listeners are called over a copy, so one can remove itself during the callback
            // without breaking the loop.
            for (BatteryLevelListener listener : new ArrayList<>(this.levelListeners))
                listener.onBatteryLevelChanged(this, this.level, oldLevel);
        }
        if (!wasKnown || wasCharging != this.charging) {
            for (BatteryStateListener listener : new ArrayList<>(this.stateListeners))
                listener.onBatteryStateChanged(this, this.charging);
        }
    }

    /**
     * Registering delivers the current sticky broadcast, so new listeners hear the present state.
     */
    private void updateRegistration() {
        boolean needed = !this.levelListeners.isEmpty() || !this.stateListeners.isEmpty();
        if (needed && !this.registered) {
            this.registered = true;
            // Cleared so that the first broadcast after registering notifies both lists, even if
            // level and charging match the stored values. A listener added while the receiver is
            // already registered gets no such first call and hears only later changes.
            this.known = false;
            this.context.registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else if (!needed && this.registered) {
            this.registered = false;
            this.context.unregisterReceiver(this.receiver);
        }
    }
}
