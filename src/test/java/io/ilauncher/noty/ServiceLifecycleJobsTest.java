/*
 * Robolectric tests that run the two helper services and NotyService through their lifecycles, and
 * read the results from the shadow application's started and stopped service queues and from the
 * window list kept by ServiceJobs. The first test creates and destroys the helpers in order. It
 * idles the main looper after each step, so queued broadcasts are delivered before the queues are
 * checked. The second test moves the main looper's clock forward in two steps so that the refusal
 * lands between them. It then hands the thrown exception to the installed default handler by hand.
 */
package io.ilauncher.noty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The overlay runs only while both helper services run, and the licence gate. */
public class ServiceLifecycleJobsTest extends ServiceJobs {

	/**
	 * Drains the whole stopped-service queue and returns the class name of its last entry, or null
	 * if nothing was stopped. Because the queue is drained, older stops can't leak into later
	 * checks. For example, a queue holding a stop for some other service and then one for
	 * NotyService gives NotyService's name and leaves the queue empty.
	 */
	private static String lastStopped(ShadowApplication shadow) {
		Intent last = null;
		for (Intent next = shadow.getNextStoppedService(); next != null; next = shadow.getNextStoppedService()) {
			last = next;
		}
		return last == null ? null : last.getComponent().getClassName();
	}

	// The helpers' LAUNCHED / TERMINATED broadcasts reach StatusBarLauncher (manifest
	// receiver), which starts NotyService once both run and stops it when either goes.
	@Test
	public void overlayRunsOnlyWhileBothHelperServicesRun() {
		ShadowApplication shadow = shadowOf(app());
		// NotyService isn't running yet, so the helpers' flag-0 binds don't connect.
		shadow.declareComponentUnbindable(new ComponentName(app(), NotyService.class));
		// With only the accessibility helper running, the expected outcome is a stop of
		// NotyService and no start, because the other helper hasn't reported in yet.
		ServiceController<AccessibilityService> accessibility = Robolectric.buildService(AccessibilityService.class).create();
		idle();
		assertNull(shadow.getNextStartedService());
		assertEquals(NotyService.class.getName(), lastStopped(shadow));
		ServiceController<NotificationService> notifications = Robolectric.buildService(NotificationService.class).create();
		idle();
		// Creating the second helper is what brings the start. Only the first queued start is read
		// here.
		assertEquals(NotyService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
		accessibility.destroy();
		idle();
		// Destroying either helper is enough to stop NotyService. The assertNull that follows
		// checks that no restart came after the stop.
		assertEquals(NotyService.class.getName(), lastStopped(shadow));
		assertNull(shadow.getNextStartedService());
		// Destroyed so the test ends with both helpers gone. Nothing is checked after it.
		notifications.destroy();
	}

	// The licence check (stand-in: refuses after 10 s) leaves the service working until
	// the refusal, which ends it: the windows go.
	@Test
	public void licenceRefusalEndsTheService() {
		NotyService service = startNoty();
		// Nine seconds is just short of the refusal, so all three overlay windows must still be
		// present.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(3, windows().size());
		// The refusal is thrown out of the main loop; on a device that reaches the main thread's
		// uncaught-exception handler, the CrashHandler onCreate installed. Robolectric hands it to
		// the caller instead.
		Throwable thrown = null;
		try {
			// Two more seconds pass the 10-second mark, so the posted refusal runs during this
			// idle and its exception surfaces here.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} catch (RuntimeException e) {
			thrown = e;
		}
		assertNotNull(thrown);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// Calling the handler by hand replays what the device would do, so the cleanup it performs
		// can be checked.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thrown);
		assertTrue(service.isDestroyed());
		assertTrue(windows().isEmpty());
	}
}
