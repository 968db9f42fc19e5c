package iandroid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import iandroid.stack.DeferredViewHolder;
import iandroid.view.TabAdapterSet;
import iandroid.widget.header.HeaderLookup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The views the settings switches (job 14) and the notification centre (jobs 5-7) rest on: the
 * switch, the All page's swipe, clear button and day headers, and the Today / All tabs and pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
	private Activity activity;
	private final List<Object> reports = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void switchTogglesAndReportsEachNewStateOnce() {
		Switch sw = new Switch(activity, null);
		sw.setOnSwitchCheckedListener((s, checked) -> reports.add(checked));
		sw.performClick();
		sw.setChecked(true);
		sw.performClick();
		sw.setReadOnly(true);
		sw.performClick();
		assertFalse(sw.isChecked());
		assertEquals(Arrays.asList(true, false), reports);
	}

	@Test
	public void swipePastHalfTheActionOpensTheRowAndReportsIt() {
		SwipeLeftLayout row = new SwipeLeftLayout(activity, null);
		row.addView(new View(activity), new FrameLayout.LayoutParams(200, 100, android.view.Gravity.RIGHT));
		row.addView(new FrameLayout(activity), new FrameLayout.LayoutParams(400, 100));
		row.setOnSwipeListener(reports::add);
		activity.setContentView(row, new ViewGroup.LayoutParams(400, 100));
		ShadowLooper.idleMainLooper();
		layout(row, 400, 100);
		View content = row.getChildAt(1);

		drag(row, 300, 240);   // 60 px: under half of the 200 px action, settles back
		assertEquals(0, content.getLeft());
		assertTrue(reports.isEmpty());
		drag(row, 300, 180);   // 120 px: past half, opens
		assertEquals(-200, content.getLeft());
		assertEquals(Arrays.asList(row), reports);
		row.close();
		settle(row);
		assertEquals(0, content.getLeft());
	}

	@Test
	public void clearButtonAsksFirstAndClearsOnSecondTap() {
		ClearButton button = new ClearButton(activity, null);
		button.setListener(reports::add);
		button.setOnClickListener(v -> reports.add("clear"));
		CharSequence collapsed = button.getText().toString();
		button.performClick();
		button.performClick();
		assertEquals(Arrays.asList(button, "clear"), reports);
		button.reset();
		assertEquals(collapsed, button.getText().toString());
		button.performClick();
		assertEquals(3, reports.size());
	}

	@Test
	public void tabClickSelectsAndReportsItsTab() {
		RoundedTabView tabs = new RoundedTabView(activity, null);
		tabs.addTab("Today");
		tabs.addTab("All");
		tabs.setOnTabSelectListener(reports::add);
		tabs.getChildAt(2).performClick();
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		tabs.setSelectedIndex(0);
		assertTrue(tabs.getChildAt(0).isSelected());
		assertEquals(Arrays.asList(1), reports);
	}

	@Test
	public void pageRunsQueuedWorkOnceItsViewExists() {
		DeferredViewHolder page = new DeferredViewHolder(activity) {
			@Override
			public View createView(LayoutInflater inflater, ViewGroup container) {
				return new TextView(container.getContext());
			}
		};
		TabAdapterSet set = new TabAdapterSet();
		set.add(page);
		FrameLayout container = new FrameLayout(activity);
		page.runWhenReady(() -> reports.add("run"));
		assertTrue(reports.isEmpty());
		Object item = set.instantiateItem(container, 0);
		assertEquals(1, reports.size());
		assertTrue(set.isViewFromObject(container.getChildAt(0), item));
		set.destroyItem(container, 0, item);
		page.runWhenReady(() -> reports.add("run"));
		assertEquals(1, reports.size());
	}

	@Test
	public void pinnedHeaderIsTheHeaderOfTheTopRowsDay() {
		StickyHeaderListView list = new StickyHeaderListView(activity, null);
		list.setAdapter(new DayAdapter());
		activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
		ShadowLooper.idleMainLooper();
		layout(list, 300, 400);
		list.scrollBy(0, 50 * 12 + 10);   // top row is 12, in the day headed by row 10
		list.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
		assertEquals(10, list.headerPosition);
		assertEquals(20, list.nextHeaderPosition);
		// Rows inserted above the pinned header make it unknown until the next draw.
		list.getAdapter().notifyItemRangeInserted(0, 1);
		assertEquals(-1, list.headerPosition);
	}

	/** 30 rows of 50 px; rows 0, 10 and 20 are day headers. */
	private static final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderLookup {
		@Override
		public boolean isHeader(int position) {
			return position % 10 == 0;
		}

		@Override
		public int getItemViewType(int position) {
			return isHeader(position) ? 1 : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			TextView view = new TextView(parent.getContext());
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
			return new RecyclerView.ViewHolder(view) {};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		}

		@Override
		public int getItemCount() {
			return 30;
		}
	}

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	/**
	 * SettleRunnable posts itself again at once while the drag helper still moves, so the clock is
	 * moved one frame per run, for at most 200 frames: an endless settle fails instead of hanging.
	 */
	private static void settle(SwipeLeftLayout row) {
		for(int i=0; i<200 && row.settling; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(row.settling);
	}

	/** Drags the row from fromX to toX in 6 moves, releases it and lets it settle. */
	private static void drag(SwipeLeftLayout row, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		for(int i=1; i<=6; i++) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 6, 50, 0));
		}
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, toX, 50, 0));
		settle(row);
	}
}
