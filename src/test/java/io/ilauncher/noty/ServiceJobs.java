/*
 * Base class for the service-side tests. Before each test it clears singletons and makes RxJava io
 * work run on the calling thread; after each it resets the hooks and the default
 * uncaught-exception handler. It provides shadows for the GpsStatus API and the status-bar display
 * frame. Helpers create NotyService and register its binder, install fake apps, post through the
 * service's NotificationListener binder, and search view trees for text. idle() here runs only
 * what is already due and never moves the clock forward.
 */
package io.ilauncher.noty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import iandroid.bridge.NotificationListener;
import iandroid.bridge.StatusNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Shared setup for the service-side job tests: NotyService is created as the system creates it
 * (onCreate, licence check started but not yet answered), and its binder is what bindService
 * hands to the app's own clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceJobs.GpsStatusLocationManager.class)
public abstract class ServiceJobs {
	static final String PERMISSION = "iandroid.permission.STATUS_BAR_SERVICE";

	/**
	 * Saved before each test and put back after it.
	 */
	private Thread.UncaughtExceptionHandler originalHandler;

	/** Process-wide singletons would otherwise keep the previous test's Application. */
	@Before
	public void forgetSingletons() {
		// Each NotyService installs its CrashHandler as the process-wide default handler.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Background (io) work runs in place, so the main looper sees its results in order.
		RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
		// The fields are set by name, so renaming any of these instance fields makes every test
		// fail in setup.
		ReflectionHelpers.setStaticField(iandroid.monitor.MonitorManager.class, "instance", null);
		ReflectionHelpers.setStaticField(io.ilauncher.noty.preferences.AppPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(io.ilauncher.noty.store.NotyDbHelper.class, "instance", null);
		// Notification layouts' DateTimeViews share a receiver registered on the old Application.
		((ThreadLocal<?>) ReflectionHelpers.getStaticField(android.widget.DateTimeView.class, "sReceiverInfo")).remove();
	}

	/**
	 * Robolectric refuses the GpsStatus API above API 30; the app (target SDK 22) still uses it.
	 */
	@Implements(LocationManager.class)
	public static class GpsStatusLocationManager extends ShadowLocationManager {
		/**
		 * Static, so the last listener the app added outlives this shadow instance and the test.
		 */
		static GpsStatus.Listener gpsListener;

		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			gpsListener = listener;
			// Reports success, so the app's code continues as it would when the listener is
			// accepted.
			return true;
		}

		@Implementation
		protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		}
	}

	/** A phone's visible display frame leaves out the system status bar; Robolectric's has none. */
	@Implements(View.class)
	public static class PhoneStatusBar extends ShadowView {
		@Implementation
		protected void getWindowVisibleDisplayFrame(Rect frame) {
			super.getWindowVisibleDisplayFrame(frame);
			Resources res = realView.getResources();
			// The top of the frame moves down by the platform's status_bar_height in pixels. If
			// that dimension is not found, getDimensionPixelSize throws.
			frame.top = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
		}
	}

	@After
	public void restoreHooks() {
		// Drops the immediate io scheduler set in forgetSingletons.
		RxJavaHooks.reset();
		Thread.setDefaultUncaughtExceptionHandler(originalHandler);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Created and running, its binder registered for bindService(NotyService) as the system would. */
	protected static NotyService startNoty() {
		NotyService service = Robolectric.buildService(NotyService.class).create().get();
		// Registers the same binder that binder() casts, looked up by NotyService's component.
		bindable(new ComponentName(app(), NotyService.class), service.onBind(new Intent()));
		return service;
	}

	/** bindService(component) connects with this binder, as the system would once it runs. */
	static void bindable(ComponentName component, IBinder binder) {
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent().setComponent(component), component, binder);
	}

	static NotificationListener binder(NotyService service) {
		// Each call passes a new intent and casts the result to NotificationListener.
		return (NotificationListener) service.onBind(new Intent());
	}

	/** Runs what is due on the main looper now (the licence refusal is 10 s away). */
	protected static void idle() {
		// Unlike LaunchApp's idle(), this runs only tasks already due at the current clock time
		// and never advances it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<View> windows() {
		// Lists the views added through the application's WindowManager.
		return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
				app().getSystemService(WindowManager.class))).getViews();
	}

	protected static Intent lastBroadcast(String action) {
		Intent last = null;
		// Scans every broadcast sent so far and keeps the last one with this action. Returns null
		// if there is none.
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}

	/** An installed app with a launcher activity pkg.Main; label null leaves it without one. */
	protected static void installApp(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// A null label leaves the app with no label, which the All page uses to leave its
		// notifications off.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
		} catch (Exception e) {
			// addIntentFilterForActivity declares a checked exception, so it is rethrown as a test
			// failure.
			throw new AssertionError(e);
		}
	}

	static Notification notification(String title, String ticker) {
		// Number 1 and the content text "Text" are fixed; only the title and ticker vary.
		return new Notification.Builder(app()).setContentTitle(title).setContentText("Text")
				.setTicker(ticker).setNumber(1).setSmallIcon(android.R.drawable.stat_notify_chat).build();
	}

	/**
	 * Static and never reset, so ids keep rising across tests and every post has a new key.
	 */
	private static int nextId;

	/** Posted through the binder as NotificationService forwards it; each gets a new id. */
	static StatusNotification post(NotyService service, String pkg, String ticker) throws Exception {
		StatusNotification sn = new StatusNotification(new android.service.notification.StatusBarNotification(pkg, pkg,
				++nextId, null, android.os.Process.myUid(), 0, notification("Title", ticker),
				android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
		// Calls the binder directly, skipping NotificationService, then idles so the service's
		// handling runs.
		binder(service).onNotificationPosted(sn);
		idle();
		return sn;
	}

	static int allCount(NotyService service) {
		// The item count of the All page's adapter.
		return service.compactCardController.getAdapter().getItemCount();
	}

	/** The view in view's tree that shows text, or null. */
	protected static View findText(View view, String text) {
		// Matches exact text only.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// Searches depth first in child order and returns the first match, including views
			// that are hidden or off screen.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
