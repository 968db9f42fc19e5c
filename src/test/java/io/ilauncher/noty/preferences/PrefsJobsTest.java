package io.ilauncher.noty.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import io.ilauncher.noty.App;
import io.ilauncher.noty.LicenseChecker;
import io.ilauncher.noty.R;

/**
 * Settings app (13), settings through the provider (14, 16), the licence stand-in (18) and the
 * RapidDecoder stand-in used by the tint screen (15).
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsJobsTest {

	@Test
	public void licenceStandInRefusesWhenItsTimeoutRunsOut() {
		LicenseChecker checker = new LicenseChecker(RuntimeEnvironment.getApplication());
		List<Boolean> results = new ArrayList<>();
		checker.check().subscribe(results::add);
		shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
		assertTrue(results.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, results.size());
		assertFalse(results.get(0));
		assertEquals(0, checker.getLastResult());
	}

	@Test
	public void providerStoreRoundTripAndChangeBroadcast() {
		ProviderPreferenceStore store = App.preferences;
		assertNotNull(store);
		assertEquals("def", store.getString("k.s", "def"));
		store.putString("k.s", "v");
		assertEquals("v", store.getString("k.s", "def"));
		store.putBoolean("k.b", true);
		assertTrue(store.getBoolean("k.b", false));
		store.putInt("k.i", 42);
		assertEquals(42, store.getInt("k.i", 0));
		store.putString("k.s", null);
		assertEquals("def", store.getString("k.s", "def"));
		store.remove("k.b");
		assertFalse(store.getBoolean("k.b", false));

		AppPreferences prefs = AppPreferences.getInstance();
		List<String> keys = new ArrayList<>();
		prefs.getChanges().subscribe(keys::add);
		store.putBoolean("notification_center_enabled", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(keys.contains("notification_center_enabled"));
		assertFalse(prefs.isNotificationCenterEnabled());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rapidDecoderStandInDecodesARegion() throws Exception {
		Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		for (int x = 0; x < 20; x++) for (int y = 4; y < 10; y++) source.setPixel(x, y, Color.BLUE);
		File file = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			source.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		rapid.decoder.j loader = rapid.decoder.a_2.a(pfd.getFileDescriptor());
		assertEquals(20, loader.c());
		Bitmap region = loader.a(0, 5, 20, 8).q();
		assertEquals(20, region.getWidth());
		assertEquals(3, region.getHeight());
		assertEquals(Color.BLUE, region.getPixel(3, 1));
		assertNull(rapid.decoder.a_2.a(pfd.getFileDescriptor()).a(30, 30, 40, 40).q());
		// pfd.close() needs --add-opens java.base/java.io under JDK 17 (Robolectric moves the fd field), so it is left open.
	}
}
