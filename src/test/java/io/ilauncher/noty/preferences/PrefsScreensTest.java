package io.ilauncher.noty.preferences;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.ilauncher.noty.R;

/**
 * Settings app (13): the root screen opens the status bar, notification and required services
 * screens on the fragment stack.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsScreensTest {

	@Test
	public void settingsRootOpensTheThreeScreens() {
		PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.status_bar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(top(activity) instanceof StatusBarFragment);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		activity.findViewById(R.id.notification).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(top(activity) instanceof NotificationSettingsFragment);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		activity.findViewById(R.id.enabler).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(top(activity) instanceof RequiredServicesFragment);
	}

	private static Fragment top(PreferencesActivity activity) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		return fragments.get(fragments.size() - 1);
	}

}
