package iandroid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The rules the notification centre's and settings' views carry: the switch behind every boolean
 * setting (job 14), the All page's swipe, clear button and day headers (job 6), and the Today / All
 * tabs and pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRulesTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void switchTogglesAndReportsEachNewStateOnce() {
		Switch sw = new Switch(activity, null);
		final List<Boolean> reports = new ArrayList<Boolean>();
		sw.setOnSwitchCheckedListener(new OnSwitchCheckedListener() {
			@Override
			public void onCheckedChanged(Switch s, boolean checked) {
				reports.add(checked);
			}
		});
		sw.performClick();
		assertTrue(sw.isChecked());
		sw.setChecked(true);
		sw.performClick();
		assertFalse(sw.isChecked());
		assertEquals(java.util.Arrays.asList(true, false), reports);

		sw.setReadOnly(true);
		sw.performClick();
		assertFalse(sw.isChecked());
		assertEquals(2, reports.size());
	}

	@Test
	public void swipePastHalfTheActionOpensTheRowAndReportsIt() {
		final List<SwipeLeftLayout> swiped = new ArrayList<SwipeLeftLayout>();
		SwipeLeftLayout row = newRow(swiped);
		View content = row.getChildAt(1);

		drag(row, 300, 180);   // 120 px left, past half of the 200 px action
		settle(row);
		assertEquals(1, swiped.size());
		assertSame(row, swiped.get(0));
		assertEquals(-200, content.getLeft());

		row.close();
		settle(row);
		assertEquals(0, content.getLeft());
	}

	@Test
	public void shortSwipeSettlesBackWithoutReporting() {
		final List<SwipeLeftLayout> swiped = new ArrayList<SwipeLeftLayout>();
		SwipeLeftLayout row = newRow(swiped);
		drag(row, 300, 240);   // 60 px, under half
		settle(row);
		assertTrue(swiped.isEmpty());
		assertEquals(0, row.getChildAt(1).getLeft());
	}

	@Test
	public void clearButtonAsksFirstAndClearsOnSecondTap() {
		ClearButton button = new ClearButton(activity, null);
		final List<ClearButton> asked = new ArrayList<ClearButton>();
		final int[] clears = {0};
		button.setListener(new ClearButtonListener() {
			@Override
			public void onClear(ClearButton b) {
				asked.add(b);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clears[0]++;
			}
		});
		CharSequence collapsed = button.getText();
		button.performClick();
		assertEquals(1, asked.size());
		assertEquals(0, clears[0]);
		button.performClick();
		assertEquals(1, asked.size());
		assertEquals(1, clears[0]);

		button.reset();
		assertEquals(collapsed.toString(), button.getText().toString());
		button.performClick();
		assertEquals(2, asked.size());
		assertEquals(1, clears[0]);
	}

	@Test
	public void tabClickSelectsItsTabAndReportsIt() {
		RoundedTabView tabs = new RoundedTabView(activity, null);
		tabs.addTab("Today");
		tabs.addTab("All");
		assertEquals(4, tabs.getChildCount());
		final List<Integer> selected = new ArrayList<Integer>();
		tabs.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelected(int position) {
				selected.add(position);
			}
		});
		tabs.getChildAt(2).performClick();
		assertEquals(java.util.Arrays.asList(1), selected);
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		tabs.setSelectedIndex(0);
		assertEquals(1, selected.size());
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
	}

	@Test
	public void pagerPageRunsQueuedWorkOnceItsViewExistsAndQueuesAgainAfterDestroy() {
		final int[] runs = {0};
		Runnable work = new Runnable() {
			@Override
			public void run() {
				runs[0]++;
			}
		};
		DeferredViewHolder page = new DeferredViewHolder(activity) {
			@Override
			public View createView(LayoutInflater inflater, ViewGroup container) {
				return new TextView(container.getContext());
			}
		};
		TabAdapterSet set = new TabAdapterSet();
		set.add(page);
		FrameLayout container = new FrameLayout(activity);
		page.runWhenReady(work);
		assertEquals(0, runs[0]);

		Object item = set.instantiateItem(container, 0);
		assertEquals(1, runs[0]);
		assertEquals(1, container.getChildCount());
		assertTrue(set.isViewFromObject(container.getChildAt(0), item));

		set.destroyItem(container, 0, item);
		assertEquals(0, container.getChildCount());
		page.runWhenReady(work);
		assertEquals(1, runs[0]);
	}

	@Test
	public void pinnedHeaderIsTheHeaderOfTheTopRowsDay() {
		StickyHeaderListView list = new StickyHeaderListView(activity, null);
		// Headers at 0, 10 and 20; rows are 50 px high.
		list.setAdapter(new DayAdapter(30, 10));
		activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
		ShadowLooper.idleMainLooper();
		list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 300, 400);
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));

		list.scrollBy(0, 50 * 12 + 10);   // top row is 12, in the second day
		list.draw(canvas);
		assertEquals(10, list.headerPosition);
		assertEquals(20, list.nextHeaderPosition);

		// Rows inserted above the pinned header make it unknown until the next draw.
		list.getAdapter().notifyItemRangeInserted(0, 1);
		assertEquals(-1, list.headerPosition);
	}

	private static final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderLookup {
		final int count, section;

		DayAdapter(int count, int section) {
			this.count = count;
			this.section = section;
		}

		@Override
		public boolean isHeader(int adapterPosition) {
			return adapterPosition % section == 0;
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
			((TextView)holder.itemView).setText("row " + position);
		}

		@Override
		public int getItemCount() {
			return count;
		}
	}

	private SwipeLeftLayout newRow(final List<SwipeLeftLayout> swiped) {
		SwipeLeftLayout row = new SwipeLeftLayout(activity, null);
		View action = new View(activity);
		row.addView(action, new FrameLayout.LayoutParams(200, 100, android.view.Gravity.RIGHT));
		row.addView(new FrameLayout(activity), new FrameLayout.LayoutParams(400, 100));
		row.setOnSwipeListener(new OnSwipeListener() {
			@Override
			public void onSwipe(SwipeLeftLayout view) {
				swiped.add(view);
			}
		});
		activity.setContentView(row, new ViewGroup.LayoutParams(400, 100));
		ShadowLooper.idleMainLooper();
		row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		row.layout(0, 0, 400, 100);
		return row;
	}

	/**
	 * SettleRunnable posts itself again at once, so the clock is moved one frame per run.
	 */
	private static void settle(SwipeLeftLayout row) {
		for(int i=0; i<500 && row.settling; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(row.settling);
	}

	private static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		int steps = 6;
		for(int i=1; i<=steps; i++) {
			float x = fromX + (toX - fromX) * i / steps;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, 50, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 1) * 100, MotionEvent.ACTION_UP, toX, 50, 0));
	}
}
