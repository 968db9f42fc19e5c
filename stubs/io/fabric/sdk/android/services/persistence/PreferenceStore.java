/*
 * Stand-in for Fabric's PreferenceStore (io.fabric.sdk.android.services.persistence), which the
 * app's PreferenceStoreImpl implements.
 */
package io.fabric.sdk.android.services.persistence;

import android.content.SharedPreferences;

public interface PreferenceStore {
	SharedPreferences get();

	SharedPreferences.Editor edit();

	boolean save(SharedPreferences.Editor editor);
}
