package io.ilauncher.noty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import rx.Observable;

/** App icons from the launcher app first, the PackageManager as fallback. */
public class IconJobsTest extends ServiceJobs {
	private static final String CHAT = "com.example.chat";

	/** The app with a 7x5 launcher icon (header icons are scaled to header_icon_width instead). */
	private static void installChat() {
		installApp(CHAT, "Chat");
		shadowOf(app().getPackageManager()).addActivityIcon(new ComponentName(CHAT, CHAT + ".Main"),
				new BitmapDrawable(app().getResources(), Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888)));
	}

	private static List<Object> load(Observable<Bitmap> icon) {
		final List<Object> got = new ArrayList<>();
		icon.subscribe(got::add, got::add);
		idle();
		return got;
	}

	// The launcher app (stand-in registered as the system would bind it) answers first.
	@Test
	public void iconComesFromTheLauncherFirst() {
		installChat();
		bindable(host.LauncherService.COMPONENT,
				Robolectric.buildService(host.LauncherService.class).create().get().onBind(new Intent()));
		NotyService service = startNoty();
		List<Object> got = load(service.getNotificationHelper().loadByPackage(CHAT));
		assertEquals(1, got.size());
		assertEquals(7, ((Bitmap) got.get(0)).getWidth());
	}

	// Without the launcher app the PackageManager's icon is used, scaled for the headers.
	@Test
	public void packageManagerIconWhenTheLauncherIsAbsent() {
		installChat();
		shadowOf(app()).declareComponentUnbindable(host.LauncherService.COMPONENT);
		NotyService service = startNoty();
		List<Object> got = load(service.getNotificationHelper().loadByPackage(CHAT));
		assertEquals(1, got.size());
		assertEquals(app().getResources().getDimensionPixelSize(R.dimen.header_icon_width),
				((Bitmap) got.get(0)).getWidth());
	}

	// An app that isn't there has no icon: no launcher activity is an error, an unknown component
	// gives none.
	@Test
	public void unknownAppHasNoIcon() {
		shadowOf(app()).declareComponentUnbindable(host.LauncherService.COMPONENT);
		NotyService service = startNoty();
		List<Object> got = load(service.getNotificationHelper().loadByPackage("com.example.none"));
		assertTrue(got.get(0) instanceof ActivityNotFoundException);
		got = load(service.getNotificationHelper().loadByComponent("com.example.none", "com.example.none.Main"));
		assertEquals(1, got.size());
		assertNull(got.get(0));
	}
}
