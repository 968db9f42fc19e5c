/*
 * Wraps one PreferenceStore as a process-wide instance and fans its change notifications out to
 * many listeners. init creates the instance and links it back into the store; after that, the
 * store's notifyPreferenceChanged calls dispatchChange. The get and put methods add no caching, so
 * every read sees the store's current value.
 */
package iandroid.preference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app-wide access point of the preference views to the store given to init. Reads and writes
 * go straight to the store; the store's change notifications reach every registered listener.
 */
public class PreferenceHelper {

	/**
	 * Read by Preferences.getHelper; it is null until init runs and is replaced by every later
	 * call to init.
	 */
	static PreferenceHelper instance;

	private final PreferenceStore store;

	/**
	 * Held weakly: views register when attached and unregister when detached.
	 */
	private final Set<PreferenceChangeListener> listeners =
			Collections.newSetFromMap(new WeakHashMap<PreferenceChangeListener, Boolean>());

	private PreferenceHelper(PreferenceStore store) {
		this.store = store;
	}

	/**
	 * Makes the helper that Preferences.getHelper returns, over the given store.
	 */
	public static void init(PreferenceStore store) {
		instance = new PreferenceHelper(store);
		// Without this link the store would never call dispatchChange; a store passed to an
		// earlier init still points at its old helper.
		store.helper = instance;
	}

	public String getString(String key, String defaultValue) {
		return store.getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return store.getBoolean(key, defaultValue);
	}

	public void putString(String key, String value) {
		store.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		store.putBoolean(key, value);
	}

	public void registerChangeListener(PreferenceChangeListener listener) {
		listeners.add(listener);
	}

	public void unregisterChangeListener(PreferenceChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Called by the store. Goes over a copy, so a listener may register another one meanwhile.
	 */
	void dispatchChange(String key) {
		// The copy also lets a listener unregister itself during dispatch without a
		// ConcurrentModificationException.
		for (PreferenceChangeListener listener : new ArrayList<PreferenceChangeListener>(listeners)) {
			// A null passed to registerChangeListener is kept as a key and is skipped here.
			if (listener != null)
				listener.onPreferenceChanged(this, key);
		}
	}

}
