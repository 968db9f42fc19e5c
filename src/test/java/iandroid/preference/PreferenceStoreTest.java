package iandroid.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The preference views read and write through PreferenceHelper, and hear of changes through the
 * store's notification (jobs 14, 16).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceStoreTest {

	/** A store that keeps values in memory and notifies on every write, as the provider does by broadcast. */
	static class MemoryStore extends PreferenceStore {
		final HashMap<String, Object> values = new HashMap<>();
		@Override public boolean getBoolean(String key, boolean def) { Object v = values.get(key); return v instanceof Boolean ? (Boolean) v : def; }
		@Override public String getString(String key, String def) { Object v = values.get(key); return v instanceof String ? (String) v : def; }
		@Override public void putBoolean(String key, boolean value) { values.put(key, value); notifyPreferenceChanged(key); }
		@Override public void putString(String key, String value) { values.put(key, value); notifyPreferenceChanged(key); }
	}

	@Test
	public void typedReadWriteAndChangeNotification() {
		MemoryStore store = new MemoryStore();
		List<String> storeKeys = new ArrayList<>();
		store.setChangeListener((s, key) -> { assertSame(store, s); storeKeys.add(key); });
		PreferenceHelper.init(store);
		PreferenceHelper helper = Preferences.getHelper(RuntimeEnvironment.application);

		List<String> helperKeys = new ArrayList<>();
		PreferenceChangeListener listener = (h, key) -> { assertSame(helper, h); helperKeys.add(key + "=" + h.getString(key, null)); };
		helper.registerChangeListener(listener);

		assertEquals("HH:mm", helper.getString("clockFormat", "HH:mm"));
		assertTrue(helper.getBoolean("showSignalStrength", true));

		helper.putString("clockFormat", "h:mm a");
		helper.putBoolean("showSignalStrength", false);

		assertEquals("h:mm a", helper.getString("clockFormat", "HH:mm"));
		assertFalse(helper.getBoolean("showSignalStrength", true));
		assertEquals("h:mm a", store.getString("clockFormat", null));
		assertEquals(2, storeKeys.size());
		assertEquals("clockFormat=h:mm a", helperKeys.get(0));
		assertEquals("showSignalStrength=null", helperKeys.get(1));

		// A broadcast change reaches both listeners; a replaced store listener is no longer called.
		store.setChangeListener(null);
		store.notifyPreferenceChanged("customizedCarriersName");
		assertEquals(2, storeKeys.size());
		assertEquals(3, helperKeys.size());
	}

	@Test
	public void simpleEntryProviderShowsEntryOfValue() {
		EntryProvider provider = new EntryProvider.SimpleEntryProvider(
				new CharSequence[] { "0", "1" }, new CharSequence[] { "Off", "On" });
		assertEquals("On", provider.getEntry(RuntimeEnvironment.application, "1"));
		assertNull(provider.getEntry(RuntimeEnvironment.application, "2"));
	}
}
