/*
 * Gives process-wide typed access to the app's settings, backed by the ProviderPreferenceStore
 * held in App.preferences and an in-memory cache per key. Reads check the cache and fall back to
 * the store. Writes go to the store and evict the key. Store change notifications arrive through
 * PreferenceChangeForwarder in onStoreChanged, which evicts the key and publishes it on the
 * changes subject. Callers reach the single instance through getInstance and can watch for changed
 * keys through getChanges.
 */
package io.ilauncher.noty.preferences;

import android.content.Context;
import android.text.TextUtils;

import iandroid.preference.PreferenceStore;

import io.ilauncher.noty.App;
import io.ilauncher.noty.R;

import java.util.HashMap;

public class AppPreferences {

    /**
     * Created lazily on the first getInstance call and kept from then on.
     */
    private static AppPreferences instance;

    /**
     * Stays null until getChanges is first called, so keys that change before then are not emitted
     * to anyone.
     */
    private rx.subjects.PublishSubject<String> changes;

    private Context context;

    private final ProviderPreferenceStore store;

    /**
     * Holds boxed values by key; a cached value of the wrong type, or a cached null, counts as a
     * miss and is reloaded from the store.
     */
    private HashMap<String, Object> cache = new HashMap<String, Object>();

    private AppPreferences(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to the
        // context it was given.
        this.context = context.getApplicationContext();
        this.store = App.preferences;
        // From here on, every change the store reports reaches onStoreChanged on this instance.
        store.setChangeListener(PreferenceChangeForwarder.create(this));
    }

    void onStoreChanged(PreferenceStore preferenceStore, String key) {

        // Evicting before emitting makes subscribers that react to the key read the new value from
        // the store.
        cache.remove(key);

        if (changes != null) {
            changes.onNext(key);
        }
    }

    public static AppPreferences getInstance() {
        if (instance == null) {

            instance = new AppPreferences(App.instance);
        }

        return instance;
    }

    /**
     * Example: with customizedCarriersName unset, the store returns the null default and null is
     * cached, but null fails the instanceof check, so every such read goes back to the store.
     */
    private String readString(final String key, String def) {
        final Object value = cache.get(key);

        if (value instanceof String) {

            return (String) value;
        }

        String loaded = store.getString(key, def);
        cache.put(key, loaded);

        return loaded;
    }

    private boolean readBoolean(final String key, boolean def) {
        final Object cached = cache.get(key);
        if (cached instanceof Boolean) {

            return (Boolean) cached;
        }

        final boolean loaded = store.getBoolean(key, def);
        cache.put(key, loaded);

        return loaded;
    }

    private int readInt(final String key, int def) {
        final Object cached = cache.get(key);

        if (cached instanceof Integer) {

            return (Integer) cached;
        }

        int loaded = store.getInt(key, def);
        cache.put(key, loaded);

        return loaded;
    }

    /**
     * The store is written first and the key evicted after, so a read right after the write
     * reaches the store rather than an old cached value.
     */
    private void writeBoolean(final String key, boolean value) {
        store.putBoolean(key, value);
        cache.remove(key);
    }

    private void writeString(String key, String value) {
        store.putString(key, value);
        cache.remove(key);
    }

    private void writeInt(final String key, int value) {
        store.putInt(key, value);
        cache.remove(key);
    }

    public String getCustomizedCarriersName() {

        return readString("customizedCarriersName", null);
    }

    public rx.Observable<String> getChanges() {
        if (changes == null) {
            changes = rx.subjects.PublishSubject.create();
        }

        return changes;
    }

    /**
     * An empty or null name deletes the key instead of storing an empty string, so
     * getCustomizedCarriersName returns null again.
     */
    public AppPreferences setCustomizedCarriersName(String customizedCarriersName) {

        if (TextUtils.isEmpty(customizedCarriersName)) {
            store.remove("customizedCarriersName");
        }
        else {
            writeString("customizedCarriersName", customizedCarriersName);
        }

        return this;
    }

    public String getClockFormat() {

        // The default comes from string resources, so it can vary with the device configuration.
        return readString("clockFormat", context.getString(R.string.default_clock_format));
    }

    public boolean isShowBatteryPercentage() {

        return readBoolean("showBatteryPercentage", false);
    }

    public boolean isShowSignalStrength() {

        return readBoolean("showSignalStrength", true);
    }

    public boolean isShowCarriersName() {

        return readBoolean("showCarriersName", true);
    }

    public boolean isAccessibilityServiceLaunched() {

        return readBoolean("accessibilityServiceLaunched", false);
    }

    public boolean isNotificationServiceLaunched() {

        return readBoolean("notificationServiceLaunched", false);
    }

    public AppPreferences setAccessibilityServiceLaunched(boolean launched) {
        writeBoolean("accessibilityServiceLaunched", launched);

        return this;
    }

    public AppPreferences setNotificationServiceLaunched(boolean launched) {
        writeBoolean("notificationServiceLaunched", launched);
        return this;
    }

    public boolean isAndroidLayout() {

        return readBoolean("androidLayout", false);
    }

    public int getTintDefaultColor() {

        // The default is opaque black in ARGB.
        return readInt("tint_default_color", 0xff000000);
    }

    public AppPreferences setTintDefaultColor(int tint) {

        writeInt("tint_default_color", tint);
        return this;
    }

    public boolean isNotificationCenterEnabled() {

        return readBoolean("notification_center_enabled", true);
    }

    public String getSavedValueA() {

        return readString("a.a", null);
    }

    public String getSavedValueB() {

        return readString("a.b", null);
    }

    public String getSavedValueC() {

        return readString("a.c", null);
    }

    /**
     * These are three separate store updates, each evicting its own key; the three values are not
     * committed as one.
     */
    public void setSavedValues(String a, String b, String c) {

        writeString("a.a", a);
        writeString("a.b", b);
        writeString("a.c", c);
    }
}
