/*
 * Bridges store change notifications to AppPreferences. AppPreferences passes one of these to the
 * store's setChangeListener, and each changed key goes on to onStoreChanged, which evicts the
 * cached value and publishes the key.
 */
package io.ilauncher.noty.preferences;

import iandroid.preference.OnPreferenceChangeListener;
import iandroid.preference.PreferenceStore;

final class PreferenceChangeForwarder implements OnPreferenceChangeListener {

    private final AppPreferences appPreferences;

    private PreferenceChangeForwarder(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }

    public static OnPreferenceChangeListener create(AppPreferences appPreferences) {
        return new PreferenceChangeForwarder(appPreferences);
    }

    @Override
    public void onPreferenceChanged(PreferenceStore preferenceStore, String key) {
        appPreferences.onStoreChanged(preferenceStore, key);
    }
}
