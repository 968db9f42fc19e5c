/*
 * Relays screen on and off broadcasts to its listeners through one receiver, registered with the
 * first listener and unregistered when the list empties. isScreenOn asks PowerManager directly and
 * does not use any stored state.
 */
package iandroid.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows ACTION_SCREEN_ON and ACTION_SCREEN_OFF while any listener is added.
 */
public class ScreenMonitor {
    private final Context context;
    private final List<ScreenListener> listeners = new ArrayList<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only the two screen actions, so anything other than SCREEN_ON means
            // the screen went off.
            boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (ScreenListener listener : new ArrayList<>(ScreenMonitor.this.listeners))
                listener.onScreenStateChanged(on);
        }
    };

    public ScreenMonitor(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public boolean isScreenOn() {
        PowerManager manager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // With no PowerManager, the screen is taken to be on.
        return manager == null || manager.isScreenOn();
    }

    public void addListener(ScreenListener listener) {
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
        // These two actions reach only receivers registered at runtime, which is why the context
        // registers one here. The flag, not the list, guards this, so a second listener does not
        // register again.
        if (!this.registered) {
            this.registered = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            this.context.registerReceiver(this.receiver, filter);
        }
    }

    public void removeListener(ScreenListener listener) {
        this.listeners.remove(listener);
        // Checked after the removal, so the receiver goes away as soon as the last listener
        // leaves; with no registration, nothing is done.
        if (this.listeners.isEmpty() && this.registered) {
            this.registered = false;
            this.context.unregisterReceiver(this.receiver);
        }
    }
}
