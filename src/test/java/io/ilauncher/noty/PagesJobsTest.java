/*
 * Tests the notification centre's All and Today pages with NotyService bound to a real
 * NotificationService listener. Notifications are posted into the listener, and the tests read the
 * RecyclerView rows or page text that result. startServices registers the launcher and NotyService
 * binders before creating the listener, so its bind connects on the next idle. post also adds each
 * notification to the shadow's active list, which lets activeInSystem check later cancels. The
 * Today tests install CalendarProvider, insert calendars and events, and poll the looper while the
 * page loads in the background; one test drives CalendarList directly.
 */
package io.ilauncher.noty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import host.CalendarProvider;
import iandroid.calendar.CalendarOccurrence;
import iandroid.calendar.CalendarSchedule;
import iandroid.calendar.CalendarSource;
import iandroid.util.CalendarUtils;
import host.LauncherService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The centre's pages: "All" (job 6) and "Today" (job 7), fed by the notification service through
 * the NotyService binding, as on a device.
 */
public class PagesJobsTest extends ServiceJobs {
	/**
	 * Both fields are set by startServices, which every service test calls first.
	 */
	NotyService service;
	NotificationService system;

	void startServices() {
		// The host: the launcher answers icon requests; the system hands NotyService's binder to
		// the notification listener's bind.
		Intent launcher = new Intent().setComponent(LauncherService.COMPONENT);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(launcher,
				LauncherService.COMPONENT, Robolectric.buildService(LauncherService.class).create().get().onBind(launcher));
		// NotyService is created and its binder registered under its own component before the
		// listener exists, so the listener's bind connects to it.
		service = Robolectric.buildService(NotyService.class).create().get();
		Intent bind = new Intent(service, NotyService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				bind.getComponent(), service.onBind(bind));
		system = Robolectric.buildService(NotificationService.class).create().get();
		// Delivers the listener's bind connection.
		idle();
	}

	StatusBarNotification post(int id, String title, PendingIntent content) {
		// Uses the current time and adds no flags.
		return post(id, title, content, System.currentTimeMillis(), 0);
	}

	StatusBarNotification post(int id, String title, PendingIntent content, long when, int flags) {
		Notification n = new Notification.Builder(service).setContentTitle(title).setContentText("text").setWhen(when)
				.setSmallIcon(android.R.drawable.stat_notify_chat).setContentIntent(content).build();
		// Flags are OR'd in after build(), so a caller can add one such as FLAG_ONGOING_EVENT.
		n.flags |= flags;
		StatusBarNotification sbn = new StatusBarNotification(service.getPackageName(), service.getPackageName(), id,
				null, Process.myUid(), 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
		// Added only if its key is not already active. Reposting id 2 therefore leaves one active
		// entry, not two.
		if (!activeInSystem(sbn)) {
			shadowOf(system).addActiveNotification(sbn);
		}
		system.onNotificationPosted(sbn);
		// Runs the listener-to-NotyService forwarding and the page update it causes.
		idle();
		return sbn;
	}

	void layout() {
		View root = service.notificationCenter;
		// This pass may post adapter changes. The idle runs them, and the second pass lays out the
		// new rows, because findViewHolderForAdapterPosition finds only rows that were laid out.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		idle();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	static void click(RecyclerView.ViewHolder row, int id) {
		View view = row.itemView.findViewById(id);
		assertNotNull(view);
		// performClick returns true only when a click listener ran, so this also checks that the
		// row's view has one.
		assertTrue(view.performClick());
		idle();
	}

	RecyclerView allList() {
		layout();
		// Lays out first, so the returned list's rows have view holders.
		return service.notificationCenter.findViewById(R.id.list);
	}

	boolean activeInSystem(StatusBarNotification sbn) {
		for (StatusBarNotification active : system.getActiveNotifications()) {
			// Compared by key rather than by object, because the shadow may hold a different
			// instance for the same notification.
			if (active.getKey().equals(sbn.getKey())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void allPageTapOpensTheContentIntentAndClearsTheNotification() {
		startServices();
		// The action "test.OPEN" is what the started activity is checked against below.
		PendingIntent open = PendingIntent.getActivity(service, 0, new Intent("test.OPEN"), PendingIntent.FLAG_IMMUTABLE);
		StatusBarNotification sbn = post(7, "Hello", open);
		RecyclerView list = allList();
		// One day group: its header and the row.
		assertEquals(2, list.getAdapter().getItemCount());
		// The user pulls the centre down and taps the row.
		service.statusBarTouchListener.onTouch(service.statusBar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Position 0 is the day header, so the notification's row is position 1.
		click(list.findViewHolderForAdapterPosition(1), R.id.notification_item_container);

		assertEquals("test.OPEN", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		// The emptied day group goes with its row, and the system cancels the notification.
		assertEquals(0, list.getAdapter().getItemCount());
		assertTrue(!activeInSystem(sbn));
		// The emptied page says so.
		TextView empty = service.notificationCenter.findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No notifications", empty.getText().toString());
	}

	@Test
	public void allPageSwipeDeleteRemovesOnlyThatNotificationAndCancelsIt() {
		startServices();
		StatusBarNotification first = post(1, "First", null);
		StatusBarNotification second = post(2, "Second", null);
		// Reposted: the row is replaced, not added again.
		post(2, "Second again", null);
		// An app without a label is left off the page.
		Notification n = new Notification.Builder(service).setContentTitle("Ghost").setContentText("text")
				.setSmallIcon(android.R.drawable.stat_notify_chat).build();
		// Posted straight to the listener and never added to the active list. The package was
		// never installed, so it has no label.
		system.onNotificationPosted(new StatusBarNotification("com.example.unlabelled", "com.example.unlabelled", 3,
				null, Process.myUid(), 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
		idle();
		RecyclerView list = allList();
		// One today header plus rows for First and Second gives 3. The repost replaced Second's
		// row, and Ghost is left out.
		assertEquals(3, list.getAdapter().getItemCount());

		// Newest first: row 1 is the second notification; its delete button sits under the swipe.
		click(list.findViewHolderForAdapterPosition(1), R.id.delete_button);
		layout();
		// The header plus First's row gives 2.
		assertEquals(2, list.getAdapter().getItemCount());
		assertTrue(!activeInSystem(second));
		assertTrue(activeInSystem(first));
	}

	// Yesterday's notification gets its own group after today's; when
	// today's only row goes, its group goes and yesterday's group moves up intact.
	@Test
	public void allPageGroupsByDayAndDropsAnEmptiedDay() {
		startServices();
		// One day is 24 × 60 × 60 × 1000 = 86,400,000 ms.
		long day = 24L * 60 * 60 * 1000;
		post(1, "Old", null, System.currentTimeMillis() - day, 0);
		StatusBarNotification today = post(2, "New", null);
		RecyclerView list = allList();
		// Today's header at 0 and its row at 1, then yesterday's header at 2 and "Old" at 3.
		assertEquals(4, list.getAdapter().getItemCount());
		assertEquals(service.getString(R.string.list_header_date_today), headerText(list, 0));
		assertEquals(service.getString(R.string.list_header_date_yesterday), headerText(list, 2));

		// Called directly on the listener, as the system would after a cancel.
		system.onNotificationRemoved(today);
		idle();
		layout();
		// Only yesterday's header and its row remain.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals(service.getString(R.string.list_header_date_yesterday), headerText(list, 0));
		assertTrue(((TextView) list.findViewHolderForAdapterPosition(1).itemView
				.findViewById(R.id.desc_text)).getText().toString().startsWith("Old"));
	}

	static String headerText(RecyclerView list, int position) {
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
				.findViewById(R.id.app_title_text)).getText().toString();
	}

	/** The host's calendar provider, which the app may read. */
	static void hostCalendar() {
		// Created under CalendarContract.AUTHORITY; with the permission granted, the app can query
		// it.
		Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
	}

	static long calendar(String name) {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
		values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
		// ContentUris.parseId returns the new calendar's id from the returned URI.
		return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(CalendarContract.Calendars.CONTENT_URI, values));
	}

	static long event(long calendar, String title, long start, long end) {
		ContentValues values = new ContentValues();
		values.put(CalendarContract.Events.CALENDAR_ID, calendar);
		values.put(CalendarContract.Events.TITLE, title);
		values.put(CalendarContract.Events.DTSTART, start);
		values.put(CalendarContract.Events.DTEND, end);
		return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(CalendarContract.Events.CONTENT_URI, values));
	}

	/** Opened fully, the page loads the day's summaries in the background; the view showing text. */
	View openToday(String text) throws InterruptedException {
		startServices();
		layout();
		// An offset of 0f opens the panel fully, which starts the Today page's background load.
		service.expandPanel(0f);
		View item = null;
		// At most 300 rounds of 10 ms on the looper and 5 ms of real sleep, about 3 s of clock
		// time. Returns null if the text never appears.
		for (int i = 0; i < 300 && item == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
			item = findText(service.notificationCenter.findViewById(R.id.content_container), text);
		}
		return item;
	}

	@Test
	public void todayPageShowsTodaysEventAndTapOpensIt() throws Exception {
		// The host's calendar, readable, with an event running now.
		hostCalendar();
		long now = System.currentTimeMillis();
		// The event runs from one minute before now to one minute after, so it is in progress when
		// the page loads.
		long event = event(calendar("Personal"), "Standup", now - 60000, now + 60000);

		View item = openToday("Standup");
		assertNotNull(item);
		TextView date = service.notificationCenter.findViewById(R.id.date);
		assertTrue(date.getText().length() > 0);
		// Tomorrow has no events, because this is the only event inserted.
		assertEquals(service.getString(R.string.tomorrow_no_events),
				((TextView) service.notificationCenter.findViewById(R.id.tomorrow_schedule_text)).getText().toString());

		item.performClick();
		// Two clock seconds let the click handler start its activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The opened URI is the events content URI with the id the insert returned.
		assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event), opened.getData());

		// The pager makes the page's view anew; the next clock tick, on the same day, dates it.
		PagerAdapter tabs = service.viewPager.getAdapter();
		// Passes carouselCardController as the object for page 0.
		tabs.destroyItem(service.viewPager, 0, service.carouselCardController);
		tabs.instantiateItem(service.viewPager, 0);
		service.updateClock();
		// Looked up again because the old view was replaced.
		date = service.notificationCenter.findViewById(R.id.date);
		assertTrue(date.getText().length() > 0);
	}

	// The tomorrow summary names the earliest event across all calendars.
	@Test
	public void tomorrowSummaryNamesTheEarliestEventOfAllCalendars() throws Exception {
		Calendar tomorrow = CalendarUtils.startOfDay(Calendar.getInstance());
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		long hour = 60L * 60 * 1000;
		long day = tomorrow.getTimeInMillis();
		hostCalendar();
		// Flight runs tomorrow 15:00–16:00 in Work; Gym runs 07:00–08:00 in Home, in a different
		// calendar.
		event(calendar("Work"), "Flight", day + 15 * hour, day + 16 * hour);
		event(calendar("Home"), "Gym", day + 7 * hour, day + 8 * hour);
		// The expected text is tomorrow_early, a space, then tomorrow_many_events formatted with
		// count 2 and "7:00 AM", Gym's start, the earlier of the two.
		String expected = RuntimeEnvironment.getApplication().getString(R.string.tomorrow_early) + " "
				+ RuntimeEnvironment.getApplication().getString(R.string.tomorrow_many_events, 2, "7:00 AM");
		assertNotNull(openToday(expected));
	}

	// The first event takes the place of the no-events text; when a past event
	// goes, the one that overlapped it moves to where layout puts a first-depth item.
	@Test
	public void overlappingEventMovesToTheFirstDepthWhenThePastOneGoes() {
		CalendarList list = new CalendarList(RuntimeEnvironment.getApplication());
		Calendar nine = CalendarUtils.startOfDay(Calendar.getInstance());
		nine.set(Calendar.HOUR_OF_DAY, 9);
		list.setCurrentTime((Calendar) nine.clone());
		// The first event runs 9:00–9:30 and takes the no-events text's place as child 0.
		list.addSchedule(schedule(nine, 0, 30));
		// Records the left margin layout gives an item at the first depth.
		int firstDepth = ((ViewGroup.MarginLayoutParams) list.getChildAt(0).getLayoutParams()).leftMargin;
		// 9:15–10:00 overlaps the first event.
		list.addSchedule(schedule(nine, 15, 60));
		Calendar later = (Calendar) nine.clone();
		later.add(Calendar.MINUTE, 40);
		// At 9:40 the first event, which ended at 9:30, is past; the second still runs until
		// 10:00.
		list.setCurrentTime(later);
		list.removePastItems();
		assertEquals(1, list.getChildCount());
		assertEquals(firstDepth, ((ViewGroup.MarginLayoutParams) list.getChildAt(0).getLayoutParams()).leftMargin);
	}

	static CalendarSchedule schedule(Calendar base, int fromMinute, int toMinute) {
		// Start and end are clones, so base is left unchanged and the two ends do not share an
		// object.
		Calendar start = (Calendar) base.clone();
		start.add(Calendar.MINUTE, fromMinute);
		Calendar end = (Calendar) base.clone();
		end.add(Calendar.MINUTE, toMinute);
		return new CalendarSchedule() {
			public boolean isAllDay() { return false; }
			public String getTitle() { return "Event"; }
			public Calendar getStart() { return start; }
			public Calendar getEnd() { return end; }
			public CalendarSource getCalendar() {
				// Calendar id 1, coloured blue.
				return new CalendarSource(RuntimeEnvironment.getApplication()) {
					public int getId() { return 1; }
					public int getColor() { return Color.BLUE; }
					public List<CalendarOccurrence> getInstances(Calendar from, Calendar to) { return null; }
				};
			}
		};
	}

	// Ongoing notifications go under their app's header on the Today page (not on All);
	// when the app's last one goes, its header goes.
	@Test
	public void ongoingNotificationSitsUnderItsAppHeaderUntilRemoved() throws Exception {
		startServices();
		layout();
		Notification n = new Notification.Builder(service).setSmallIcon(android.R.drawable.stat_notify_chat).build();
		// FLAG_ONGOING_EVENT is what keeps the notification off All and puts it on the Today page.
		n.flags |= Notification.FLAG_ONGOING_EVENT;
		// The only text comes from the RemoteViews: simple_list_item_1 with text1 set to
		// "Playing". bigContentView is null, so no expanded view is available.
		n.contentView = new RemoteViews(service.getPackageName(), android.R.layout.simple_list_item_1);
		n.contentView.setTextViewText(android.R.id.text1, "Playing");
		n.bigContentView = null;
		StatusBarNotification sbn = new StatusBarNotification(service.getPackageName(), service.getPackageName(), 9,
				null, Process.myUid(), 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
		// Posted straight to the listener and not added to the active list.
		system.onNotificationPosted(sbn);
		View content = service.notificationCenter.findViewById(R.id.content_container);
		// NotyService posts under its own package, so the app header shows NotyService's own app
		// label.
		String label = service.getPackageManager().getApplicationLabel(service.getApplicationInfo()).toString();
		// At most 200 rounds of 10 ms on the looper, with short real sleeps for the background
		// work.
		for (int i = 0; i < 200 && findText(content, "Playing") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(2);
		}
		assertNotNull(findText(content, "Playing"));
		assertNotNull(findText(content, label));
		// 0 on All's adapter shows the ongoing notification is kept off that page.
		assertEquals(0, service.compactCardController.getAdapter().getItemCount());

		system.onNotificationRemoved(sbn);
		idle();
		assertNull(findText(content, "Playing"));
		assertNull(findText(content, label));
	}
}
