/*
 * Connects an activity to a notification service found in one of the known packages, and keeps the
 * service supplied with the activity's status-bar settings. Setters record values and schedule one
 * coalesced update on the main thread. pushUpdate sends the whole configuration only while the
 * bridge is resumed and the service is connected. attach binds the service and listens for a
 * broadcast that retries binding, while NotyConnection rebinds after disconnects until detach is
 * called.
 */
package iandroid.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import iandroid.support.ComponentIntent;
import stream.Stream;

public class NotyBridge {

    /**
     * List of known packages that contain noty service.
     */
    private static final String[] KNOWN_NOTY_PACKAGES = new String[]{
            "net.suckga.inoty2",
            "io.ilauncher.noty"
    };

    /**
     * Weak, so the bridge does not keep the activity alive; each use in this class checks it for
     * null.
     */
    WeakReference<Activity> activityRef;
    private NotyCallback callback;
    /**
     * Set once by detach; after that, NotyConnection stops rebinding when the service disconnects.
     */
    boolean detached = false;
    private boolean snapshotEnabled = true;
    /**
     * Held as a long so that -1 can mean unset while every 32-bit ARGB value, including those with
     * the high bit set, stays non-negative.
     */
    private long backgroundColor = -1;
    /**
     * For this and the int settings below, -1 means unset, and unset values are left out of the
     * configuration.
     */
    private int theme = -1;
    private int clockVisibility = -1;
    /**
     * Sent as a boolean: 1 becomes true, and any other value except -1 becomes false.
     */
    private int fullscreenLayout = -1;
    private int visibility = -1;
    /**
     * Created on the first update when snapshots are enabled, then reused for every later update.
     */
    private ScreenshotProvider snapshotProvider;
    private boolean enabled;
    /**
     * Keeps the status receiver from being registered or unregistered twice.
     */
    private boolean receiverRegistered;

    /**
     * Notified when the service attaches and detaches; it may be null, which NotyConnection
     * checks.
     */
    ArrayList<NotyListener> listeners;

    /**
     * Bridge might be suspended when Activity is not active.
     * After Activity is deactivated, some updates might happen, that are following:
     * $ bridge.setBackgroundColor(newColor); // changed after Activity stopped
     * But we need to save changes we made, to apply them later, when Activity is active again.
     */
    boolean suspended = true;

    private ServiceConnection connection = new NotyConnection(this);
    /**
     * Proxy or local object for the connected service; null while unconnected, which blocks
     * updates.
     */
    NotificationListener service;

    /**
     * True while updateRunnable is posted and has not yet run, so several setter calls lead to a
     * single update.
     */
    boolean updatePending;

    public NotyBridge(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.enabled = true;
    }

    public boolean attach() {
        // The receiver is registered first, so a later broadcast can still trigger binding if the
        // bind below fails.
        registerStatusReceiver();
        return this.bindNotyService();
    }

    public void suspend() {
        // The flag starts true, so calling suspend before the first resume does nothing. Otherwise
        // it cancels any queued update and tells the service that the activity is suspended.
        if (!this.suspended) {
            this.suspended = true;
            this.cancelUpdate();
            if (this.service != null) {
                Activity activity = this.activityRef.get();
                if (activity != null) {
                    try {
                        this.service.activitySuspended(activity.getPackageName(), activity.getClass().getCanonicalName());
                    } catch (RemoteException ignored) {
                    }
                }
            }
        }
    }

    public void resume() {
        if (suspended)
            this.unsuspend();
    }

    /**
     * Schedules an update only when connected. Otherwise NotyConnection calls this on connect if
     * the bridge has been resumed.
     */
    final void unsuspend() {
        this.suspended = false;
        if (this.service != null)
            this.scheduleUpdate();
    }

    public void detach() {
        if (!this.detached) {
            this.detached = true;
            Activity activity = this.activityRef.get();
            if (activity != null) {
                try {
                    // Unbinding a connection that is not bound throws IllegalArgumentException,
                    // which is ignored.
                    activity.unbindService(this.connection);
                } catch (IllegalArgumentException ignored) {
                }
                this.unregisterStatusReceiver();
            }
        }
    }

    final void registerStatusReceiver() {
        Activity activity = this.activityRef.get();
        // Registered with the permission named below, so only senders holding it reach
        // statusReceiver.
        if (activity != null && !this.receiverRegistered && this.enabled) {
            this.receiverRegistered = true;
            IntentFilter filter = new IntentFilter("iandroid.intent.action.STATUS_BAR_LAUNCHED");
            activity.registerReceiver(this.statusReceiver, filter, "iandroid.permission.STATUS_BAR_SERVICE", null);
        }
    }

    final void unregisterStatusReceiver() {
        Activity activity = this.activityRef.get();
        if (activity != null && this.receiverRegistered) {
            this.receiverRegistered = false;
            try {
                activity.unregisterReceiver(this.statusReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    final boolean bindNotyService() {
        // Returns true if already connected or a bind was started. Returns false if disabled, if
        // the activity is gone, if no known package has the service, or if binding is refused.
        if (!this.enabled)
            return false;

        Activity activity = this.activityRef.get();
        if (activity == null)
            return false;

        if (this.service != null)
            return true;

        PackageManager pm = activity.getPackageManager();
        // Picks a known package whose service is installed, tested with PackageMatcher, or null if
        // there is none.
        String notyPackage = (String) Stream.ofArray(KNOWN_NOTY_PACKAGES).findOr(PackageMatcher.of(pm), null);
        if (notyPackage == null)
            return false;

        try {
            ComponentIntent intent = new ComponentIntent();
            intent.setClassName(notyPackage, "io.ilauncher.noty.NotyService");
            // Flag 0 binds without creating the service, so a connection arrives only while the
            // service is running; StatusReceiver retries binding when its broadcast comes.
            return activity.bindService(intent, this.connection, 0);
        } catch (SecurityException e) {
            Toast.makeText(activity, "iNoty is not licensed.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * True when the package declares a service with that class name; getServiceInfo throws
     * NameNotFoundException otherwise.
     */
    static boolean hasNotyService(PackageManager pm, String packageName) {
        try {
            ComponentName noty = new ComponentName(packageName, "io.ilauncher.noty.NotyService");
            pm.getServiceInfo(noty, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    public NotyBridge setBackgroundColor(int color) {
        // Masking to an unsigned long keeps colors with the high alpha bit positive. For example,
        // 0xFF000000 is -16777216 as an int but 4278190080 as a long.
        this.applyBackgroundColor(color & 0xFFFFFFFFL);
        return this;
    }

    private void applyBackgroundColor(long color) {
        if (color < 0)
            color = -1;
        // An unchanged value schedules nothing.
        if (this.backgroundColor != color) {
            this.backgroundColor = color;
            this.scheduleUpdate();
        }
    }

    public NotyBridge setTheme(int theme) {
        // Every negative theme collapses to -1, meaning unset, which drops the theme from the next
        // configuration.
        if (theme < 0)
            theme = -1;
        if (this.theme != theme) {
            this.theme = theme;
            this.scheduleUpdate();
        }
        return this;
    }

    final void pushUpdate() {
        // Clearing the flag and removing the posted runnable lets a direct call take the place of
        // a queued one.
        if (this.updatePending) {
            this.updatePending = false;
            MainThread.getHandler().removeCallbacks(this.updateRunnable);
        }
        Activity activity = this.activityRef.get();
        // Nothing is sent while suspended or unconnected. Changes stay in the fields and go out
        // with the next update after resume or connect.
        if (activity == null || this.suspended || this.service == null)
            return;

        Map<String, Object> configuration = new HashMap<>();
        if (this.backgroundColor >= 0)
            configuration.put("backgroundColor", (int) this.backgroundColor);
        if (this.theme >= 0)
            configuration.put("theme", this.theme);
        if (this.clockVisibility >= 0)
            configuration.put("clockVisibility", this.clockVisibility);
        if (this.visibility >= 0)
            configuration.put("visibility", this.visibility);
        if (this.fullscreenLayout != -1)
            configuration.put("fullscreenLayout", this.fullscreenLayout == 1);
        // With snapshots disabled and no provider yet, the key is still sent, with a null value.
        if (this.snapshotProvider == null && this.snapshotEnabled) {
            this.snapshotProvider = new ActivityScreenshotProvider(activity);
        }
        configuration.put("snapshotProvider", this.snapshotProvider);
        configuration.put("callback", this.callback);

        try {
            // The service identifies the activity by package name and canonical class name, the
            // same pair that activitySuspended uses.
            this.service.updateActivity(activity.getPackageName(), activity.getClass().getCanonicalName(), configuration);
        } catch (RemoteException ignored) {
        }
    }

    private void scheduleUpdate() {
        // Posted only when connected and resumed, and at most once until it runs or is cancelled.
        if (this.service != null && !this.updatePending && !this.suspended) {
            MainThread.getHandler().post(this.updateRunnable);
            this.updatePending = true;
        }
    }

    private void cancelUpdate() {
        if (this.updatePending) {
            MainThread.getHandler().removeCallbacks(this.updateRunnable);
            this.updatePending = false;
        }
    }

    /**
     * A single shared runnable, so that removeCallbacks can cancel the instance that was posted.
     */
    private final Runnable updateRunnable = new PendingUpdate(this);
    /**
     * Each broadcast it receives calls bindNotyService.
     */
    private BroadcastReceiver statusReceiver = new StatusReceiver(this);
}
