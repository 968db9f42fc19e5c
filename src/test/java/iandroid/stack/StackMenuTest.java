package iandroid.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.functions.Action1;

/**
 * The title bar's options menu (job 13) and the event bus that carries unread counts (job 11).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StackMenuTest {

	@Test
	public void menuKeepsItemsInOrderUntilCleared() {
		StackMenu menu = new StackMenu(RuntimeEnvironment.application);
		MenuItem add = menu.add(Menu.NONE, 7, Menu.NONE, "Add").setIcon(new ColorDrawable(0xff000000));
		menu.add("Plain");
		assertEquals(2, menu.size());
		assertSame(add, menu.getItem(0));
		assertSame(add, menu.findItem(7));
		assertEquals(7, menu.getItem(0).getItemId());
		assertNull(menu.getItem(1).getIcon());
		menu.clear();
		assertEquals(0, menu.size());
	}

	@Test
	public void eventBusDeliversEventsOfTheObservedClass() {
		List<Object> got = new ArrayList<>();
		Action1<Integer> onNext = got::add;
		rx.Subscription s = RxEventBus.observe(Integer.class).subscribe(onNext);
		RxEventBus.post("not an integer");
		RxEventBus.post(3);
		s.unsubscribe();
		RxEventBus.post(4);
		assertEquals(1, got.size());
		assertEquals(3, got.get(0));
	}
}
