package io.ilauncher.noty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import iandroid.bridge.BitmapReceiver;
import iandroid.bridge.BitmapStreamer;
import iandroid.bridge.MapCallbackStub;
import iandroid.bridge.ScreenshotProviderBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Notifications forwarded to the centre, the pull-down centre, the ticker, unread counts and an
 * opened app's notifications dropped. Notifications are shown in the
 * "Android layout" mode (the androidLayout setting), as loadPreferences sets it.
 */
public class CentreJobsTest extends ServiceJobs {
	private static final String CHAT = "com.example.chat";
	private static final String COUNT = "iandroid.intent.action.NOTIFICATION_COUNT";

	@Before
	public void noLauncherApp() {
		// As on a device without the launcher app: icons come from the PackageManager.
		shadowOf(app()).declareComponentUnbindable(host.LauncherService.COMPONENT);
		installApp(CHAT, "Chat");
	}

	private static NotyService startCentre() {
		NotyService service = startNoty();
		service.filterNotifications = true;
		return service;
	}

	private static StatusBarNotification sbn(int id, int flags) {
		android.app.Notification notification = notification("Title " + id, "Ticker " + id);
		notification.flags |= flags;
		return new StatusBarNotification(CHAT, CHAT, id, null, Process.myUid(), 0, notification,
				Process.myUserHandle(), null, System.currentTimeMillis());
	}

	// The full list on connect, then posted and removed notifications, reach the All page.
	@Test
	public void systemNotificationsReachTheAllPage() {
		NotyService service = startCentre();
		ServiceController<NotificationService> listener = Robolectric.buildService(NotificationService.class);
		shadowOf(listener.get()).addActiveNotification(sbn(1, 0));
		listener.create();
		idle();
		int withOne = allCount(service);
		assertTrue(withOne > 0);
		listener.get().onNotificationPosted(sbn(2, 0));
		idle();
		assertEquals(withOne + 1, allCount(service));
		listener.get().onNotificationRemoved(sbn(2, 0));
		idle();
		assertEquals(withOne, allCount(service));
		// Ongoing notifications belong to the Today page, not the All page.
		listener.get().onNotificationPosted(sbn(3, android.app.Notification.FLAG_ONGOING_EVENT));
		idle();
		assertEquals(withOne, allCount(service));
	}

	// An app without a label (here: not installed) still gets its notification listed.
	@Test
	public void notificationOfAnAppWithoutLabelIsListed() throws Exception {
		NotyService service = startCentre();
		post(service, "com.example.unlabelled", "Hello");
		assertTrue(allCount(service) > 0);
	}

	// A touch on the bar opens the centre, dragging pulls it down, releasing halfway
	// collapses it; the back key closes it, and so does a flick up.
	@Test
	public void barTouchPullsDownTheCentreAndBackOrFlickClosesIt() {
		NotyService service = startCentre();
		NotificationCenterView centre = service.notificationCenter;
		centre.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		centre.layout(0, 0, 480, 800);
		touch(service, MotionEvent.ACTION_DOWN, 0, 10);
		assertEquals(View.VISIBLE, centre.getVisibility());
		touch(service, MotionEvent.ACTION_MOVE, 300, 310);
		assertEquals(300, centre.getBoundFromTop());
		touch(service, MotionEvent.ACTION_UP, 1300, 310);
		assertEquals(3, service.getPanelState());
		assertTrue(centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, centre.getVisibility());
		StatusBarJobsTest.assertPanelsShow(service);
		touch(service, MotionEvent.ACTION_DOWN, 2000, 310);
		touch(service, MotionEvent.ACTION_MOVE, 2300, 610);
		assertEquals(View.VISIBLE, centre.getVisibility());
		touch(service, MotionEvent.ACTION_MOVE, 2320, 450);
		touch(service, MotionEvent.ACTION_UP, 2330, 350);
		assertEquals(View.GONE, centre.getVisibility());
		assertEquals(0, service.getPanelState());
		StatusBarJobsTest.assertPanelsShow(service);
	}

	// The client in front hands its screenshot (left red, right blue) for the centre's
	// background: the blur keeps the two halves apart.
	@Test
	public void clientScreenshotBecomesTheBlurredBackground() throws Exception {
		NotyService service = startCentre();
		NotificationCenterView centre = service.notificationCenter;
		centre.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		centre.layout(0, 0, 1080, 1920);
		shadowOf(app().getPackageManager()).setPackagesForUid(Process.myUid(), app().getPackageName());
		Map<String, Object> config = new HashMap<>();
		config.put("backgroundColor", Color.WHITE);
		config.put("snapshotProvider", new ScreenshotProviderBase() {
			@Override
			public void capture(int left, int top, int width, int height, float scale, BitmapReceiver receiver)
					throws RemoteException {
				Bitmap shot = Bitmap.createBitmap((int) (width * scale), (int) (height * scale), Bitmap.Config.ARGB_8888);
				for (int x = 0; x < shot.getWidth(); x++) {
					for (int y = 0; y < shot.getHeight(); y++) {
						shot.setPixel(x, y, x < shot.getWidth() / 2 ? Color.RED : Color.BLUE);
					}
				}
				receiver.receive(new BitmapStreamer(shot));
			}
		});
		binder(service).updateActivity(app().getPackageName(), "x.Main", config);
		idle();
		touch(service, MotionEvent.ACTION_DOWN, 0, 10);
		idle();
		Bitmap background = ReflectionHelpers.getField(ReflectionHelpers.getField(centre, "background"), "bitmap");
		int y = background.getHeight() / 2;
		assertTrue(redShare(background.getPixel(background.getWidth() / 8, y)) > 0.6);
		assertTrue(redShare(background.getPixel(background.getWidth() * 7 / 8, y)) < 0.4);
	}

	private static double redShare(int color) {
		return Color.red(color) / (double) (Color.red(color) + Color.blue(color));
	}

	private static void touch(NotyService service, int action, long time, float y) {
		service.statusBar.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10, y, 0));
	}

	// A new notification slides in a ticker window with the app's name and text; it hides
	// itself after about 3 s.
	@Test
	@Config(shadows = PhoneStatusBar.class)
	public void newNotificationShowsATickerThatHidesItself() throws Exception {
		NotyService service = startCentre();
		post(service, CHAT, "Ticker text");
		assertNotNull(service.tickerBar);
		assertTrue(windows().contains(service.tickerBar));
		assertEquals("Chat", ((TextView) service.tickerBar.findViewById(R.id.app_title_text)).getText().toString());
		assertEquals("Ticker text", ((TextView) service.tickerBar.findViewById(R.id.desc_text)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(service.tickerBar);
		assertFalse(windows().contains(service.tickerBar));
	}

	// A notification posted while a ticker shows gets its ticker after that one hides.
	@Test
	@Config(shadows = PhoneStatusBar.class)
	public void secondNotificationTickerFollowsTheFirst() throws Exception {
		installApp("com.example.mail", "Mail");
		NotyService service = startCentre();
		post(service, CHAT, "First");
		post(service, "com.example.mail", "Second");
		TextView description = service.tickerBar.findViewById(R.id.desc_text);
		assertEquals("First", description.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("Second", description.getText().toString());
		assertEquals("Mail", ((TextView) service.tickerBar.findViewById(R.id.app_title_text)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(service.tickerBar);
	}

	// The unread count is broadcast for the app's launcher activity, and a launcher can
	// query all counts through the binder.
	@Test
	public void unreadCountsAreBroadcastAndQueried() throws Exception {
		NotyService service = startCentre();
		post(service, CHAT, "One");
		post(service, CHAT, "Two");
		Intent count = lastBroadcast(COUNT);
		assertEquals(CHAT, count.getStringExtra("package"));
		assertEquals(CHAT + ".Main", count.getStringExtra("activity"));
		assertEquals(2, count.getIntExtra("notificationCount", -1));
		assertEquals(2, entries(service).get(new ComponentName(CHAT, CHAT + ".Main")));
	}

	// An app without a launcher activity has no badge: nothing broadcast or reported.
	@Test
	public void appWithoutLauncherActivityHasNoBadge() throws Exception {
		NotyService service = startCentre();
		post(service, "com.example.headless", "Hi");
		assertNull(lastBroadcast(COUNT));
		assertTrue(entries(service).isEmpty());
	}

	/** The unread counts a launcher gets from queryEntries. */
	private static Map<?, ?> entries(NotyService service) throws Exception {
		final Map<?, ?>[] entries = new Map<?, ?>[1];
		binder(service).queryEntries(new MapCallbackStub() {
			@Override
			public void onConfigure(Map value) {
				entries[0] = value;
			}
		});
		idle();
		return entries[0];
	}

	// Opening an app drops its notifications (and its badge goes to 0).
	@Test
	public void openingAnAppDropsItsNotifications() throws Exception {
		NotyService service = startCentre();
		post(service, CHAT, "One");
		assertTrue(allCount(service) > 0);
		binder(service).postCardText(CHAT);
		idle();
		assertEquals(0, allCount(service));
		assertEquals(0, lastBroadcast(COUNT).getIntExtra("notificationCount", -1));
	}
}
