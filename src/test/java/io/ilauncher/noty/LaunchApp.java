/*
 * Runs the whole app under Robolectric by playing the host around it. It registers a launcher
 * binder and a calendar provider with events, sends a battery broadcast and installs the posting
 * apps. It then opens the settings activity, connects the accessibility and notification services,
 * and finds and creates the NotyService that they caused to be started. Notifications go into the
 * NotificationService listener, and NotyService's windows are read back from the window manager
 * shadow, printed and drawn to PNG. Order matters: NotyService's binder must be registered for its
 * component before the pending binds are delivered on the next idle().
 */
package io.ilauncher.noty;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

import host.CalendarProvider;
import host.LauncherService;
import io.ilauncher.noty.preferences.PreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: plays the host (launcher, system services, calendar, posting apps) for the app's own
 * classes, prints what each window shows and saves a PNG of each under target/screens/. All of it
 * runs within the licence check's 10 s (Robolectric's clock), before its refusal arrives.
 * Run: mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 *   [-Dnoty.notifications="package:App name[:title]:text;..."] [-Dnoty.events="Title@HH:mm-HH:mm;..."]
 *   [-Drobolectric.graphicsMode=NATIVE] (x86_64 only: PNGs with real pixels; by default they're blank)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {ServiceJobs.GpsStatusLocationManager.class, ServiceJobs.PhoneStatusBar.class})
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The system: a flag-0 bind to a service that isn't running stays pending instead of
		// connecting to nothing; the launcher and the calendar are there; calendar access granted.
		System.setProperty("robolectric.bindRealServices", "true");
		// Any bindService to LauncherService.COMPONENT now connects to the binder of a
		// LauncherService built and created here, not to a real one.
		Intent launcher = new Intent().setComponent(LauncherService.COMPONENT);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(launcher, LauncherService.COMPONENT,
				Robolectric.buildService(LauncherService.class).create().get().onBind(launcher));
		// Registered under CalendarContract.AUTHORITY, so the app's queries on the calendar
		// content URIs reach CalendarProvider.
		Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY);
		shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
		// The property format is Title@HH:mm-HH:mm, with entries separated by ';'; the default
		// gives one event today from 14:00 to 15:00.
		insertEvents(app, System.getProperty("noty.events", "Team meeting@14:00-15:00"));
		// Level 80 of scale 100 reads as 80%, and plugged 0 means on battery. Because the
		// broadcast is sticky, receivers registered later still get it.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0));

		// The user opens the settings app, then enables the accessibility and notification services.
		Activity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		// Robolectric only calls onCreate, so the callback the system makes once the user enables
		// the service is called by hand.
		AccessibilityService accessibility = Robolectric.buildService(AccessibilityService.class).create().get();
		accessibility.onServiceConnected();
		NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
		// Delivers the broadcasts and binds that the two services queued while being created.
		idle();
		// Their broadcasts made StatusBarLauncher start NotyService: the last NotyService intent
		// (Robolectric lists the services' earlier binds to it among the started ones).
		Intent started = null;
		// Drains Robolectric's queue of started services and keeps the last one whose component
		// class is NotyService; other services, and earlier entries, are skipped.
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
			started = NotyService.class.getName().equals(next.getComponent().getClassName()) ? next : started;
		}
		if (started == null) {
			throw new AssertionError("StatusBarLauncher did not start NotyService");
		}
		// The system creates it and hands its binder to the pending binds (delivered once it runs).
		ServiceController<NotyService> controller = Robolectric.buildService(NotyService.class, started);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, NotyService.class),
				new ComponentName(app, NotyService.class), controller.get().onBind(started));
		// onCreate runs first, then onStartCommand with flags 0 and startId 1, which delivers the
		// intent found above.
		NotyService noty = controller.create().startCommand(0, 1).get();
		idle(); // STATUS_BAR_LAUNCHED: the helper services bind NotyService

		// Apps post notifications; the system hands them to the listener.
		String[] posts = System.getProperty("noty.notifications",
				"com.example.mail:Mail:Ann:New message;com.example.chat:Chat:Bob:Lunch at noon?").split(";");
		for (int i = 0; i < posts.length; i++) {
			// The limit of 4 keeps extra colons in the text. "com.example.mail:Mail:Ann:New
			// message" gives title Ann and text "New message". A three-field "pkg:App:text" gives
			// f.length 3, so f[1], the app name, becomes the title.
			String[] f = posts[i].split(":", 4); // package:app name[:title]:text
			// Index i selects the icon colour and, plus one, the notification id, so each post has
			// its own key.
			install(app, f[0], f[1], i);
			Notification n = new Notification.Builder(app, "default").setSmallIcon(android.R.drawable.stat_notify_chat)
					.setContentTitle(f[f.length - 2]).setContentText(f[f.length - 1]).setTicker(f[f.length - 1])
					.setWhen(System.currentTimeMillis()).build();
			// Tag null, initial pid 0, no group-key override. The uid and user are this process's
			// own.
			listener.onNotificationPosted(new StatusBarNotification(f[0], f[0], i + 1, null, Process.myUid(), 0, n,
					Process.myUserHandle(), null, System.currentTimeMillis()));
		}
		// On the clock, idle() calls at 84, 99, 113, 118 and 125 total 5 × 1.5 s = 7.5 s. The
		// Today loop adds 40 × 10 ms = 0.4 s, for 7.9 s in all.
		idle();
		View settings = activity.getWindow().getDecorView();
		show("activity", settings);
		// With a bar name, only windows other than the centre are saved: TickerBar as "ticker",
		// any other as "statusbar".
		showWindows(noty, settings, "statusbar", "ticker");
		noty.expandPanel(0f); // as the knob's release does
		idle();
		for (int i = 0; i < 40; i++) { // the Today page reads the calendar on a background thread
			// The real sleep gives the background thread time to run, and idleFor then runs what
			// it posted back to the main looper. Forty rounds allow about 400 ms of each.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		showWindows(noty, settings, null, "centre");
		((ViewGroup) noty.notificationCenter.findViewById(R.id.tab)).getChildAt(2).performClick(); // the "All" tab
		// Lets the tab switch and the All page's row binding run before the centre is captured
		// again.
		idle();
		showWindows(noty, settings, null, "centre-all");
		// Cleared so later tests in the same JVM go back to Robolectric's default binds.
		System.clearProperty("robolectric.bindRealServices");
	}

	/** Shows NotyService's visible windows: the bar (or the centre, when pulled down) and the ticker. */
	private static void showWindows(NotyService noty, View settings, String bar, String other) throws Exception {
		// The WindowManager from NotyService's context is the one its windows were added through.
		WindowManager manager = (WindowManager) noty.getSystemService(Context.WINDOW_SERVICE);
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
			boolean centre = window instanceof NotificationCenterView;
			// Views narrower than 2 px are skipped, which also drops any window not yet laid out.
			// (bar == null) == centre selects only the centre when bar is null, and everything
			// except the centre otherwise. A second match with the same name overwrites the first
			// PNG.
			if (window != settings && window.getVisibility() == View.VISIBLE && window.getWidth() > 1 && (bar == null) == centre) {
				show(centre || window instanceof TickerBar ? other : bar, window);
			}
		}
	}

	private static void idle() {
		// Unlike ServiceJobs.idle(), this advances the clock by 1.5 s, so delayed posts due within
		// that time also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/** An installed app with a launcher activity, a label and a plain coloured icon. */
	private static void install(Application app, String pkg, String label, int i) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// nonLocalizedLabel gives the app a label without any string resource in its package.
		info.applicationInfo.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// The MAIN/LAUNCHER filter lets queries for launcher activities find pkg.Main.
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		// Four colours cycle, so a fifth app (i = 4) gets the same green as the first.
		icon.eraseColor(new int[] {0xFF2E7D32, 0xFF1565C0, 0xFFC62828, 0xFFF9A825}[i % 4]);
		pm.setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icon));
		// The same bitmap is set as both the application and activity icon, so either lookup finds
		// it.
		pm.addActivityIcon(main, new BitmapDrawable(app.getResources(), icon));
	}

	private static void insertEvents(Application app, String events) {
		ContentValues calendar = new ContentValues();
		calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
		calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Personal");
		// The inserted calendar's id is read from the last path segment of the row URI that the
		// insert returns.
		long id = Long.parseLong(app.getContentResolver()
				.insert(CalendarContract.Calendars.CONTENT_URI, calendar).getLastPathSegment());
		for (String event : events.split(";")) {
			// "Team meeting@14:00-15:00" splits into ["Team meeting", "14:00", "15:00"]. A title
			// containing '@' or '-' would shift these fields.
			String[] f = event.split("[@-]");
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, id);
			values.put(CalendarContract.Events.TITLE, f[0]);
			values.put(CalendarContract.Events.DTSTART, today(f[1]));
			values.put(CalendarContract.Events.DTEND, today(f[2]));
			app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
		}
	}

	private static long today(String time) {
		// trim lets " 14:00" parse. "14:00" sets hour 14 and minute 0 on today's date in the
		// default time zone.
		String[] hm = time.trim().split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
		// Seconds and milliseconds are zeroed, so an event starts exactly on the minute.
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Prints the visible texts of a window by view id and saves it as target/screens/NAME.png. */
	private static void show(String name, View root) throws Exception {
		System.out.println("== " + name);
		dump(root);
		// Width and height are raised to at least 1, because Bitmap.createBitmap rejects a zero
		// size for an unlaid-out view.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs does nothing if target/screens already exists.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void dump(View view) {
		// getGlobalVisibleRect returns false when the view is entirely clipped away. A skipped
		// parent's children are never visited.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return; // hidden, or off screen (the pager's other page)
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views without an id (View.NO_ID is -1) print as "-". Newlines become '|' so each
			// text stays on one output line.
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
			System.out.println("  " + id + ": " + ((TextView) view).getText().toString().replace('\n', '|'));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
