/*
 * Robolectric tests that start NotyService through the ServiceJobs helpers and check the bar view
 * it adds to the window manager. They check its texts, icon visibility and text colour as the
 * monitors, broadcasts, accessibility events and the NotyBridge binder feed it. A foreground
 * change is simulated by creating a fresh AccessibilityService and handing it a window-state
 * event. The main looper is then idled so the service's reaction is applied before any assertion.
 * The tests read service fields such as foregroundPackage, tintMode and missingComponents
 * directly, so those fields must stay visible to the package.
 */
package io.ilauncher.noty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.ilauncher.noty.preferences.AppPreferences;
import io.ilauncher.noty.preferences.PreferencesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

/** The bar, per-app restyling, client apps styling the bar, and crash handling. */
public class StatusBarJobsTest extends ServiceJobs {

	/**
	 * Finds a view by id inside the bar and returns its text as a String. It throws if the id is
	 * missing or the view isn't a TextView.
	 */
	private static String text(NotyService service, int id) {
		return ((TextView) service.statusBar.findViewById(id)).getText().toString();
	}

	/**
	 * Builds and creates a new AccessibilityService on every call rather than reusing one. It
	 * sends a TYPE_WINDOW_STATE_CHANGED event with the given package and class, then idles so the
	 * resulting update reaches NotyService.
	 */
	private static void windowChanged(String pkg, String cls) {
		AccessibilityService accessibility = Robolectric.buildService(AccessibilityService.class).create().get();
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(pkg);
		event.setClassName(cls);
		accessibility.onAccessibilityEvent(event);
		idle();
	}

	@Test
	public void onCreateDrawsTheBarOverlayThatFollowsTheMonitors() {
		AppPreferences.getInstance().setCustomizedCarriersName("Carrier X");
		NotyService service = startNoty();
		assertTrue(windows().contains(service.statusBar));
		// The bar must be added with TYPE_SYSTEM_ERROR, a system window type that draws above
		// ordinary app windows.
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				((WindowManager.LayoutParams) service.statusBar.getLayoutParams()).type);
		assertEquals(new SimpleDateFormat(AppPreferences.getInstance().getClockFormat(), Locale.getDefault())
				.format(new java.util.Date()), service.clockText.getText().toString());
		assertEquals("Carrier X", text(service, R.id.device_name));
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		// Sent as a sticky broadcast, so a receiver registered at startup or later still receives
		// the last value. Level 57 on a scale of 100 must read as 57%.
		app().sendStickyBroadcast(battery);
		idle();
		assertEquals("57%", service.batteryPercentageText.getText().toString());
		// A non-null result means the service announced the bar when it started.
		assertNotNull(lastBroadcast("iandroid.intent.action.STATUS_BAR_LAUNCHED"));
	}

	// The GPS icon shows while GPS runs.
	@Test
	public void gpsIconFollowsTheGpsState() {
		NotyService service = startNoty();
		View gps = service.statusBar.findViewById(R.id.gps_image);
		// The GPS listener is reached as a static field and called directly, so no real location
		// state is needed. A stop must hide the icon with GONE, not INVISIBLE.
		GpsStatusLocationManager.gpsListener.onGpsStatusChanged(android.location.GpsStatus.GPS_EVENT_STARTED);
		assertEquals(View.VISIBLE, gps.getVisibility());
		GpsStatusLocationManager.gpsListener.onGpsStatusChanged(android.location.GpsStatus.GPS_EVENT_STOPPED);
		assertEquals(View.GONE, gps.getVisibility());
	}

	// No custom carrier name and no telephony -> "No SIM", signal icon hidden.
	@Test
	public void emptyCarrierNameWithoutTelephonyShowsNoSim() {
		AppPreferences.getInstance().setCustomizedCarriersName("");
		// Telephony is switched off on the shadow package manager before the service starts, so
		// the service sees the missing feature from its first update.
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		NotyService service = startNoty();
		assertEquals("No SIM", text(service, R.id.device_name));
		assertEquals(View.GONE, service.statusBar.findViewById(R.id.signal_strength_image).getVisibility());
	}

	// The accessibility service reports the foreground app; its custom tint (as TintUtils
	// broadcasts it) restyles the bar: a white bar gets black text.
	@Test
	public void foregroundAppRestylesTheBar() {
		NotyService service = startNoty();
		Intent tinted = new Intent("iandroid.intent.action.APP_TINTED");
		tinted.putExtra("packageName", "com.example.tinted");
		tinted.putExtra("backgroundColor", Color.WHITE);
		// Sent with PERMISSION, so only receivers that hold it get the tint. The broadcast goes
		// first so the tint is already known when the window change arrives.
		app().sendBroadcast(tinted, PERMISSION);
		windowChanged("com.example.tinted", "com.example.tinted.Main");
		assertEquals("com.example.tinted", service.foregroundPackage);
		assertEquals(1, service.tintMode);
		assertEquals(Color.BLACK, service.clockText.getCurrentTextColor());
	}

	// System UI (e.g. the shade) hides the bar; the app after it gets the whole bar back.
	@Test
	public void systemUiHidesTheBar() {
		NotyService service = startNoty();
		assertEquals(View.VISIBLE, service.statusBar.getVisibility());
		// A systemui package hides the whole bar view, not only its panels.
		windowChanged("com.android.systemui", "com.android.systemui.Shade");
		assertEquals(View.GONE, service.statusBar.getVisibility());
		windowChanged("com.example.gone", "com.example.gone.Main");
		assertEquals("com.example.gone", service.foregroundPackage);
		// Returning from system UI must make the clock and both side panels visible again, not
		// only the bar itself.
		assertPanelsShow(service);
	}

	/**
	 * Shared check, package-visible for other tests, that the clock and both side panels are
	 * VISIBLE. It fails at the first one that isn't.
	 */
	static void assertPanelsShow(NotyService service) {
		for (int id : new int[] {R.id.clock, R.id.left_side_panel, R.id.right_side_panel}) {
			assertEquals(View.VISIBLE, service.statusBar.findViewById(id).getVisibility());
		}
	}

	// An activity that can't be found is remembered as missing and the bar keeps the default.
	@Test
	public void unknownActivityKeepsTheDefaultTint() {
		NotyService service = startNoty();
		// Nothing in this test installs com.example.gone, so the lookup for its activity fails.
		windowChanged("com.example.gone", "com.example.gone.Main");
		assertTrue(service.missingComponents.contains(
				new android.content.ComponentName("com.example.gone", "com.example.gone.Main")));
		assertNull(service.foregroundPackage);
		assertEquals(Color.WHITE, service.clockText.getCurrentTextColor());
		// Once the app is uninstalled it is forgotten.
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.fromParts("package", "com.example.gone", null)));
		idle();
		assertTrue(service.missingComponents.isEmpty());
	}

	// The app's own settings screen styles the bar through NotyBridge while it is in front,
	// and the bar returns to the default 200 ms after it stops.
	@Test
	public void clientActivityStylesTheBarWhileInFront() throws Exception {
		NotyService service = startNoty();
		// NotyBridge calls only count when the calling uid owns the package, so the test's own uid
		// is mapped to the app's package name first.
		shadowOf(app().getPackageManager()).setPackagesForUid(Process.myUid(), app().getPackageName());
		// setup takes the activity through create, start and resume, so the activity is in front
		// and reports itself to the bridge.
		ActivityController<PreferencesActivity> activity = Robolectric.buildActivity(PreferencesActivity.class).setup();
		idle();
		assertEquals(app().getPackageName(), service.foregroundPackage);
		assertEquals(1, service.tintMode);
		assertEquals(Color.BLACK, service.clockText.getCurrentTextColor());
		activity.pause().stop();
		// 250 ms is past the 200 ms delay, so the pending clear has already run.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
		assertNull(service.foregroundPackage);
		assertEquals(Color.WHITE, service.clockText.getCurrentTextColor());

		// Stopped twice within 200 ms, then in front again: no pending clear undoes the style.
		binder(service).activitySuspended(app().getPackageName(), PreferencesActivity.class.getName());
		binder(service).activitySuspended(app().getPackageName(), PreferencesActivity.class.getName());
		activity.start().resume();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
		assertEquals(app().getPackageName(), service.foregroundPackage);
	}

	// A caller whose uid doesn't own the package is ignored.
	@Test
	public void foreignCallerCannotStyleTheBar() throws Exception {
		NotyService service = startNoty();
		// The calling uid is set to one other than the uid the package was mapped to, so the
		// ownership check fails.
		ShadowBinder.setCallingUid(Process.myUid() + 1);
		HashMap<String, Object> config = new HashMap<>();
		config.put("backgroundColor", Color.WHITE);
		binder(service).updateActivity(app().getPackageName(), "x.Main", config);
		idle();
		assertNull(service.foregroundPackage);
	}

	// An uncaught exception removes the overlay windows, then the previous handler runs.
	@Test
	public void crashRemovesTheWindowsThenRunsThePreviousHandler() {
		final List<Throwable> seen = new ArrayList<>();
		// The previous handler only records what it receives, so the test can count its calls and
		// check that the same exception object is passed on.
		Thread.UncaughtExceptionHandler previous = (thread, error) -> seen.add(error);
		// Installed before startNoty, so the handler the service installs chains to this one.
		Thread.setDefaultUncaughtExceptionHandler(previous);
		NotyService service = startNoty();
		assertFalse(windows().isEmpty());
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertTrue(windows().isEmpty());
		assertTrue(service.isDestroyed());
		assertEquals(1, seen.size());
		assertSame(crash, seen.get(0));
		// After handling the crash the default handler is set back to the previous one, so
		// CrashHandler does not stay installed.
		assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
	}
}
