/*
 * Defines the reads and writes a settings backend must supply and owns the change fan-out. A
 * notification goes from notifyPreferenceChanged to at most one OnPreferenceChangeListener and
 * then to the linked helper.
 */
package iandroid.preference;

/**
 * A typed key-value store for settings. Subclasses keep the values (ProviderPreferenceStore shares
 * them through a content provider); the base class delivers change notifications to the one
 * store listener and to the PreferenceHelper built over this store.
 */
public abstract class PreferenceStore {

	private OnPreferenceChangeListener changeListener;

	/**
	 * The helper made by PreferenceHelper.init over this store, or null.
	 */
	PreferenceHelper helper;

	public abstract boolean getBoolean(String key, boolean defaultValue);

	public abstract String getString(String key, String defaultValue);

	public abstract void putBoolean(String key, boolean value);

	public abstract void putString(String key, String value);

	/**
	 * There is one listener slot; a new listener replaces the old one, null removes it.
	 */
	public void setChangeListener(OnPreferenceChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Tells the store listener, then the helper's listeners, that the value of key changed.
	 */
	public void notifyPreferenceChanged(String key) {
		// For a given key, the store listener always runs before any helper listener.
		if (changeListener != null)
			changeListener.onPreferenceChanged(this, key);
		if (helper != null)
			helper.dispatchChange(key);
	}

}
