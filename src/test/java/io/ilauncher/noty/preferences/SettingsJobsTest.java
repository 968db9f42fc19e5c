/*
 * Robolectric tests that drive the settings activity as a user would, by clicking views, filling
 * in dialogs and picking options. They then check the effect in the preferences, the SQLite tint
 * table, sent broadcasts and the bar windows of a running service. Helpers open the activity,
 * click and idle, read the top fragment and find texts in window trees. Preferences are read
 * straight through the provider with a typed URI. Because the screens load on real io threads,
 * several tests poll the main looper, sleeping between rounds, until background work posts its
 * result.
 */
package io.ilauncher.noty.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.ilauncher.noty.NotyService;
import io.ilauncher.noty.R;
import io.ilauncher.noty.ServiceJobs;
import io.ilauncher.noty.store.NotyDbHelper;
import io.ilauncher.noty.store.TintCursor;
import io.ilauncher.noty.store.TintTable;

import iandroid.account.AccountLogin;
import iandroid.preference.ColorPickerDialog;

import rx.plugins.RxJavaHooks;

/**
 * The settings app: screens (13), live changes reaching the running service (14), per-app tints
 * (15), the settings provider (16) and sign-in (19).
 */
public class SettingsJobsTest extends ServiceJobs {

	/** The settings screens load on the app's own io threads, as on a device. */
	@Before
	public void realIoThreads() {
		// Clearing the io-scheduler hook brings back RxJava's real io scheduler. Loads then run on
		// background threads, so tests must wait for their results to be posted back to the main
		// thread.
		RxJavaHooks.setOnIOScheduler(null);
	}

	static PreferencesActivity openSettings() {
		// setup takes the activity through create, start and resume. The idle then runs whatever
		// those steps posted.
		PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		idle();
		return activity;
	}

	static void click(PreferencesActivity activity, int id) {
		// performClick returns false when the view has no click listener, so the assertion fails
		// at once on a view that can't be clicked.
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	static Fragment top(PreferencesActivity activity) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		// The last fragment in the manager's list is taken as the one on screen. With no
		// fragments, get(-1) throws an index error.
		return fragments.get(fragments.size() - 1);
	}

	/** A view of one of NotyService's windows. */
	static TextView barText(int id) {
		// Searches every view the shadow window manager holds, NotyService's bar included. It
		// returns the first view with the id cast to TextView, or null if no window has it.
		WindowManager manager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
			View view = window.findViewById(id);
			if (view != null) {
				return (TextView) view;
			}
		}
		return null;
	}

	@Test
	public void settingsRootOpensTheThreeScreensAndBackReturns() {
		PreferencesActivity activity = openSettings();
		click(activity, R.id.status_bar);
		assertTrue(top(activity) instanceof StatusBarFragment);
		activity.onBackPressed();
		// The back transition gets two seconds of looper time so it finishes before the top
		// fragment is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(top(activity) instanceof PreferencesFragment);
		click(activity, R.id.notification);
		assertTrue(top(activity) instanceof NotificationSettingsFragment);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(activity, R.id.enabler);
		assertTrue(top(activity) instanceof RequiredServicesFragment);
	}

	// The required-services screen shows which helper service runs, follows a service that
	// starts while it is open, and opens the system settings for a service.
	@Test
	public void requiredServicesScreenShowsServiceStateAndOpensSettings() {
		// NotyService is made unbindable, so creating the helper doesn't connect to it.
		shadowOf(app()).declareComponentUnbindable(new android.content.ComponentName(app(), NotyService.class));
		Robolectric.buildService(io.ilauncher.noty.AccessibilityService.class).create();
		PreferencesActivity activity = openSettings();
		click(activity, R.id.enabler);
		RequiredServicesFragment services = (RequiredServicesFragment) top(activity);
		assertTrue(services.accessibilityCheckBox.isChecked());
		assertFalse(services.notificationCheckBox.isChecked());
		// The notification helper starts while the screen is open. After the idle its checkbox
		// must be checked, so the screen has to pick up changes while it is shown.
		Robolectric.buildService(io.ilauncher.noty.NotificationService.class).create();
		idle();
		assertTrue(services.notificationCheckBox.isChecked());
		// Clicking the checkbox opens the system accessibility settings, which appears as the next
		// started activity on the shadow.
		assertTrue(services.accessibilityCheckBox.performClick());
		assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS,
				shadowOf(app()).getNextStartedActivity().getAction());
	}

	// The carrier name typed on the status bar screen reaches the running bar; clearing it
	// (a removal, not an update) brings back the network's name.
	@Test
	public void carrierNameSetInSettingsReachesTheRunningBar() {
		// Telephony is turned on and an operator name is set before the service starts. With no
		// custom name stored, the bar then shows the network's name.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setNetworkOperatorName("Network");
		// Built directly rather than through startNoty. This test holds no service reference, so
		// the bar is read back through barText.
		Robolectric.buildService(NotyService.class).create();
		idle();
		assertEquals("Network", barText(R.id.device_name).getText().toString());

		PreferencesActivity activity = openSettings();
		click(activity, R.id.status_bar);
		setCarrierName(activity, "Noty");
		assertEquals("Noty", barText(R.id.device_name).getText().toString());
		// Text made only of spaces counts as empty, so the bar falls back to the operator name.
		setCarrierName(activity, "  ");
		assertEquals("Network", barText(R.id.device_name).getText().toString());
	}

	/**
	 * Opens the carrier-name dialog, replaces its text, presses OK and idles so the change reaches
	 * the bar. The dialog's custom view must be the EditText itself for the cast to hold.
	 */
	static void setCarrierName(PreferencesActivity activity, String name) {
		click(activity, R.id.edit_carriers_name);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText text = (EditText) shadowOf(dialog).getView();
		text.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	// Typed values written through the provider are read back and removed.
	@Test
	public void providerStoresTypedValuesAndRemovesThem() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The base URI is built by the provider class itself.
		Uri base = PreferenceContentProvider.getUriBuilder(RuntimeEnvironment.getApplication()).build();
		ContentValues values = new ContentValues();
		values.put("showBatteryPercentage", true);
		values.put("customizedCarriersName", "Noty");
		values.put("tint_default_color", 0xFF112233);
		// One update writes three keys of three types. Each key is then read back with a type
		// parameter that selects how the cursor's column is typed.
		resolver.update(base, values, null, null);

		// A boolean true reads back as the integer 1.
		assertEquals(1, read(base, "showBatteryPercentage", "boolean").getInt(0));
		assertEquals("Noty", read(base, "customizedCarriersName", "string").getString(0));
		assertEquals(0xFF112233, read(base, "tint_default_color", "int").getInt(0));

		resolver.delete(base.buildUpon().appendPath("customizedCarriersName").build(), null, null);
		// Delete takes the key as the last path segment. After it, the query's cursor has no row.
		assertFalse(resolver.query(uri(base, "customizedCarriersName", "string"), null, null, null, null).moveToFirst());
	}

	// An unknown key gives an empty cursor (the store's default), an unknown type
	// a row without a value, a path outside "preference" no cursor.
	@Test
	public void providerAnswersUnknownKeysTypesAndPaths() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri base = PreferenceContentProvider.getUriBuilder(RuntimeEnvironment.getApplication()).build();
		Cursor unknown = resolver.query(uri(base, "no_such_key", "string"), null, null, null, null);
		// An unknown key gives a cursor with zero rows, not null. The store then returns the
		// caller's default, here def.
		assertEquals(0, unknown.getCount());
		assertEquals("def", App().getString("no_such_key", "def"));

		ContentValues values = new ContentValues();
		values.put("clockFormat", "HH:mm");
		resolver.update(base, values, null, null);
		// A string stored under clockFormat and requested as float gives a row whose single column
		// is null.
		Cursor odd = read(base, "clockFormat", "float");
		assertTrue(odd.isNull(0));

		// Replacing the path with other/clockFormat moves outside the preference root, and the
		// resolver returns null rather than an empty cursor.
		assertNull(resolver.query(base.buildUpon().path("other/clockFormat").build(), null, null, null, null));
	}

	/**
	 * Returns the shared ProviderPreferenceStore held by App, so tests read values the same way
	 * the app does.
	 */
	static ProviderPreferenceStore App() {
		return io.ilauncher.noty.App.preferences;
	}

	static Uri uri(Uri base, String key, String type) {
		// For example, base with clockFormat and string gives base/clockFormat?type=string.
		return base.buildUpon().appendPath(key).appendQueryParameter("type", type).build();
	}

	static Cursor read(Uri base, String key, String type) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri(base, key, type), null, null, null, null);
		// moveToFirst must succeed, so a missing key fails here rather than later. The cursor is
		// returned positioned on its first row.
		assertTrue(cursor.moveToFirst());
		return cursor;
	}

	/**
	 * Depth-first search. It returns the view itself if it is an EditText, otherwise the first
	 * EditText found among its children in order, otherwise null.
	 */
	static EditText firstEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of the app's stored tint on the tint screen, reached from the status bar screen. */
	static View tintRow(PreferencesActivity activity, String label) {
		click(activity, R.id.status_bar);
		click(activity, R.id.pref_item_tint);
		assertTrue(top(activity) instanceof TintFragment);
		// 500 ms lets the screen start its load. The loop then polls in 20 ms steps, up to 100
		// times, until a view with the label appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View row = null;
		for (int i = 0; i < 100 && row == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			row = findText(activity.getWindow().getDecorView(), label);
		}
		assertNotNull(row);
		// The label's TextView may not be the clickable part, so the walk climbs to the nearest
		// ancestor that has a click listener, which is the row.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		return row;
	}

	/**
	 * Finds the option whose text matches the given string in the latest dialog and clicks it. The
	 * string is resolved through the dialog's own context.
	 */
	static void chooseOption(int option) {
		Dialog options = ShadowDialog.getLatestDialog();
		String text = options.getContext().getString(option);
		assertTrue(findText(options.getWindow().getDecorView(), text).performClick());
		idle();
	}

	static Integer storedTint(String pkg) {
		// Scans every tint row and keeps the colour of the last row for the package, or null if
		// there is none. The cursor is closed before returning.
		TintCursor cursor = NotyDbHelper.getInstance().getTable(TintTable.class).queryAll();
		Integer color = null;
		while (cursor.next()) {
			if (pkg.equals(cursor.getPackageName())) {
				color = cursor.getBackgroundColor();
			}
		}
		cursor.close();
		return color;
	}

	// A tinted app's row → pick a colour → OK stores the colour and tells the service.
	@Test
	public void pickedColourIsStoredAndBroadcast() {
		installApp("com.example.mail", "Mail");
		// com.example.gone gets a stored tint but has no installed app.
		NotyDbHelper.getInstance().getTable(TintTable.class).insert("com.example.mail", 0xFF000000);
		NotyDbHelper.getInstance().getTable(TintTable.class).insert("com.example.gone", 0xFF0000FF);
		PreferencesActivity activity = openSettings();
		View mail = tintRow(activity, "Mail");
		// An uninstalled app's stored tint gets no row.
		assertEquals(1, ((TintFragment) top(activity)).apps.size());
		mail.performClick();
		idle();
		chooseOption(R.string.pick_a_color);
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		// The user types a hex code.
		EditText hex = firstEditText(picker.getWindow().getDecorView());
		// Hex text without an alpha part. It is expected to become the fully opaque 0xFF336699.
		hex.setText("336699");
		// The DONE action is what makes the picker take the typed value, so it is called on the
		// EditText directly.
		hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
		int chosen = 0xFF336699;
		assertTrue(picker.findViewById(R.id.okColorButton).performClick());
		idle();

		assertEquals(Integer.valueOf(chosen), storedTint("com.example.mail"));
		// The broadcast carries the package and the chosen colour as extras.
		Intent tinted = lastBroadcast("iandroid.intent.action.APP_TINTED");
		assertEquals("com.example.mail", tinted.getStringExtra("packageName"));
		assertEquals(chosen, tinted.getIntExtra("backgroundColor", 0));
	}

	// Adding an app: the list offers installed apps not yet tinted; the colour picked for
	// one is stored and the tint screen lists the app.
	@Test
	public void addingAnAppOffersUntintedAppsAndStoresThePickedColour() throws Exception {
		installApp("com.example.mail", "Mail");
		installApp("com.example.chat", "Chat");
		NotyDbHelper.getInstance().getTable(TintTable.class).insert("com.example.chat", 0xFF00FF00);
		PreferencesActivity settings = openSettings();
		// The tint screen is opened first so it sits under the add screen, and its list can be
		// checked for the new app afterwards.
		tintRow(settings, "Chat");
		shadowOf(settings).clickMenuItem(R.id.menuitem_add);
		// The menu item starts an activity. Its intent is taken from the shadow and used to build
		// AppListForTintActivity, which the shadow does not launch on its own.
		Intent add = shadowOf(app()).getNextStartedActivity();
		AppListForTintActivity activity = Robolectric.buildActivity(AppListForTintActivity.class, add).setup().get();
		View row = null;
		for (int i = 0; i < 100 && row == null; i++) {
			// The real sleep lets the io threads run, and the looper idle then delivers what they
			// posted. Up to 100 rounds are tried.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			row = findText(activity.getWindow().getDecorView(), "Mail");
		}
		assertNotNull(row);
		// Chat already has a stored tint, so the list leaves it out.
		assertNull(findText(activity.getWindow().getDecorView(), "Chat"));
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		idle();
		chooseOption(R.string.pick_a_color);
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		EditText hex = firstEditText(picker.getWindow().getDecorView());
		hex.setText("AA5500");
		hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(picker.findViewById(R.id.okColorButton).performClick());
		idle();

		assertEquals(Integer.valueOf(0xFFAA5500), storedTint("com.example.mail"));
		// Gives the tint screen underneath time to reload its list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotNull(findText(settings.getWindow().getDecorView(), "Mail"));
	}

	// Adding an app, opened over and over: the shared tint list always reaches the list
	// before the installed apps are filtered against it.
	@Test
	public void appListIsFilledEveryTimeItOpens() throws Exception {
		installApp("com.example.mail", "Mail");
		installApp("com.example.chat", "Chat");
		installApp("com.example.photos", "Photos");
		NotyDbHelper.getInstance().getTable(TintTable.class).insert("com.example.photos", 0xFF00FF00);
		// Opening the list twenty times exercises the order of the two background loads many times
		// over. Each activity is paused, stopped and destroyed before the next one opens.
		for (int open = 0; open < 20; open++) {
			ActivityController<AppListForTintActivity> controller =
					Robolectric.buildActivity(AppListForTintActivity.class).setup();
			AppListFragment list = (AppListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
			// initialLoad is polled for up to 200 rounds of 10 ms, until the list reports that its
			// first load is done.
			for (int i = 0; i < 200 && list.initialLoad; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			}
			View root = controller.get().getWindow().getDecorView();
			assertNotNull(findText(root, "Mail"));
			assertNotNull(findText(root, "Chat"));
			// Photos has a stored tint, so it is filtered out, while Mail and Chat are offered.
			assertNull(findText(root, "Photos"));
			controller.pause().stop().destroy();
		}
	}

	// Untinting: the stored tint goes, the row goes, and the service is told.
	@Test
	public void untintRemovesTheStoredTintAndTheRow() {
		installApp("com.example.chat", "Chat");
		NotyDbHelper.getInstance().getTable(TintTable.class).insert("com.example.chat", 0xFF00FF00);
		PreferencesActivity activity = openSettings();
		tintRow(activity, "Chat").performClick();
		idle();
		chooseOption(R.string.untint);
		// 500 ms lets the delete and the list refresh finish before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertNull(storedTint("com.example.chat"));
		assertNull(findText(activity.getWindow().getDecorView(), "Chat"));
		assertEquals("com.example.chat",
				lastBroadcast("iandroid.intent.action.APP_UNTINTED").getStringExtra("packageName"));
	}

	// With the account permission granted, the settings root signs in with the only
	// account and its token, keeps the result and goes on to the required services screen.
	@Test
	public void signInFromTheSettingsRootKeepsTheAccountAndGoesOn() {
		Account account = new Account("user@example.com", "com.google");
		AccountManager manager = AccountManager.get(app());
		shadowOf(manager).addAccount(account);
		// The token is stored under this token type. The sign-in must request that type to get tok
		// back.
		manager.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/userinfo.email", "tok");
		shadowOf(app()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		PreferencesActivity activity = openSettings();
		// The permission result is delivered by hand, with request code 1, to the root fragment,
		// which then starts the sign-in.
		top(activity).onRequestPermissionsResult(1, AccountLogin.PERMISSIONS,
				new int[] {PackageManager.PERMISSION_GRANTED});
		idle();

		AppPreferences prefs = AppPreferences.getInstance();
		assertEquals("user@example.com", prefs.getSavedValueA());
		// The second kept value is checked only for its length, 64 characters.
		assertEquals(64, prefs.getSavedValueB().length());
		assertEquals("tok", prefs.getSavedValueC());
		// A successful sign-in replaces the root with the required services screen.
		assertTrue(top(activity) instanceof RequiredServicesFragment);
	}

	// Without a token the sign-in fails, the kept values are cleared (a null
	// write through the provider removes them) and the user is told.
	@Test
	public void failedSignInClearsTheKeptValues() {
		// Old values are stored first so the test can see them cleared.
		AppPreferences.getInstance().setSavedValues("old", "key", "tok");
		shadowOf(AccountManager.get(app())).addAccount(new Account("user@example.com", "com.google"));
		shadowOf(app()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		PreferencesActivity activity = openSettings();
		top(activity).onRequestPermissionsResult(1, AccountLogin.PERMISSIONS,
				new int[] {PackageManager.PERMISSION_GRANTED});
		idle();

		assertNull(AppPreferences.getInstance().getSavedValueA());
		// a.c is read straight from the preference store as well as through AppPreferences.
		assertNull(App().getString("a.c", null));
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		// The root stays on top, because a failed sign-in does not move on to the required
		// services screen.
		assertTrue(top(activity) instanceof PreferencesFragment);
	}
}
