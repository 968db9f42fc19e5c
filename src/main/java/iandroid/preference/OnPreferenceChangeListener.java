/*
 * Declares the callback a store calls with itself and the changed key.
 */
package iandroid.preference;

/**
 * The single listener of a PreferenceStore.
 */
public interface OnPreferenceChangeListener {

	void onPreferenceChanged(PreferenceStore store, String key);

}
