package iandroid.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.ilauncher.noty.App;
import io.ilauncher.noty.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preference views read and write through the helper App sets up over the provider store,
 * and hear of each change through the store's notification (jobs 14, 16).
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	@Test
	public void helperReadsWritesTypedValuesAndHearsChanges() {
		PreferenceHelper helper = Preferences.getHelper(RuntimeEnvironment.getApplication());
		AppPreferences.getInstance();   // the settings app listens to the store, as at start
		List<String> heard = new ArrayList<>();
		PreferenceChangeListener listener = (h, key) -> heard.add(key);
		helper.registerChangeListener(listener);

		assertEquals("HH:mm", helper.getString("clockFormat", "HH:mm"));
		helper.putString("clockFormat", "h:mm a");
		helper.putBoolean("showSignalStrength", false);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("h:mm a", App.preferences.getString("clockFormat", null));
		assertFalse(helper.getBoolean("showSignalStrength", true));
		assertEquals(Arrays.asList("clockFormat", "showSignalStrength"), heard);
	}
}
