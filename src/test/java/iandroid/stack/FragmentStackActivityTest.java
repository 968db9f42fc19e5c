package iandroid.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screens' fragment stack (job 13): push shows the new fragment over the old one,
 * back pops to the previous one, and back on the last one finishes the activity. And the event
 * bus that carries unread counts to the service (job 11).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentStackActivityTest {

	public static class PlainFragment extends LifecycleFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new FrameLayout(inflater.getContext());
		}
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void pushThenBackReturnsToPreviousFragment() {
		ActivityController<FragmentStackActivity> controller = Robolectric.buildActivity(FragmentStackActivity.class);
		FragmentStackActivity activity = controller.get();
		activity.setTheme(io.ilauncher.noty.R.style.Theme_Noty_Stack);
		controller.setup();

		PlainFragment first = new PlainFragment();
		PlainFragment second = new PlainFragment();
		activity.pushFragment(first);
		settle();
		activity.pushFragment(second);
		settle();
		assertTrue(second.isAdded());
		assertTrue(first.isHidden());
		List<Integer> stages = new ArrayList<>();
		second.observeAtLeast(4).subscribe(stages::add);

		activity.onBackPressed();
		settle();
		assertFalse(second.isAdded());
		assertFalse(first.isHidden());
		assertFalse(activity.isFinishing());
		// Observed after its detach, the popped fragment reports its last stage.
		second.observeAtLeast(10).subscribe(stages::add);
		assertEquals(Arrays.asList(5, 10), stages);

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void eventBusDeliversOnlyEventsOfTheObservedClass() {
		List<Integer> got = new ArrayList<>();
		rx.Subscription s = RxEventBus.observe(Integer.class).subscribe(got::add);
		RxEventBus.post("not an integer");
		RxEventBus.post(null);
		RxEventBus.post(3);
		s.unsubscribe();
		assertEquals(Arrays.asList(3), got);
	}
}
