/*
 * Declares the callback the helper calls with itself and the changed key.
 */
package iandroid.preference;

/**
 * A listener registered with PreferenceHelper, e.g. a preference view that follows its key.
 */
public interface PreferenceChangeListener {

	void onPreferenceChanged(PreferenceHelper preference, String key);

}
