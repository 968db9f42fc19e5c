/*
 * Registered by ProviderPreferenceStore for its changed and removed broadcasts; it reads the key
 * extra and hands it to the store's notifyPreferenceChanged.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreferenceChangeReceiver extends BroadcastReceiver {

    final ProviderPreferenceStore store;

    PreferenceChangeReceiver(ProviderPreferenceStore store) {
        this.store = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the broadcast carries no "key" extra.
        final String key = intent.getStringExtra("key");
        store.notifyPreferenceChanged(key);
    }


}
