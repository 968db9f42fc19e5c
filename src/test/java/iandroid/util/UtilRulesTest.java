package iandroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import common.stream.function.Function;
import db.RowCursor;
import iandroid.util.stream.Pipeline;
import stream.Collectors;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Day arithmetic behind the day groups of the notification list and the today page (jobs on the
 * calendar and notification pages), the index list the notification adapter keeps, and the row
 * pipeline that loads the tint table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilRulesTest {

	private static Calendar at(int year, int month, int day, int hour, int minute) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("Europe/Berlin"));
		c.clear();
		c.set(year, month, day, hour, minute, 30);
		c.set(Calendar.MILLISECOND, 250);
		return c;
	}

	@Test
	public void truncateToDayGivesMidnightAsCopyOrInPlace() {
		Calendar c = at(2024, Calendar.MARCH, 31, 15, 45);
		long before = c.getTimeInMillis();
		Calendar copy = CalendarUtils.truncateToDay(c, false);
		assertNotSame(c, copy);
		assertEquals(before, c.getTimeInMillis());
		assertEquals(at(2024, Calendar.MARCH, 31, 0, 0).getTimeInMillis() - 30250, copy.getTimeInMillis());
		assertEquals(0, copy.get(Calendar.HOUR_OF_DAY));
		assertEquals(31, copy.get(Calendar.DATE));

		Calendar same = CalendarUtils.toDate(c, true);
		assertSame(c, same);
		assertEquals(copy.getTimeInMillis(), c.getTimeInMillis());
		// The aliases give the same midnight.
		assertEquals(copy.getTimeInMillis(), CalendarUtils.startOfDay(at(2024, Calendar.MARCH, 31, 23, 59)).getTimeInMillis());
		assertEquals(copy.getTimeInMillis(), CalendarUtils.normalize(at(2024, Calendar.MARCH, 31, 0, 1)).getTimeInMillis());
		assertEquals(copy.getTimeInMillis(), CalendarUtils.startOfDay(at(2024, Calendar.MARCH, 31, 12, 0), false).getTimeInMillis());
	}

	@Test
	public void dayOffsetsAcrossDaylightSavingStayWhole() {
		// 31 March 2024 is 23 hours long in Berlin; ScheduleItem divides the midnight difference by
		// DAY_IN_MILLIS, which must still give one day.
		Calendar d = CalendarUtils.truncateToDay(at(2024, Calendar.MARCH, 31, 10, 0), false);
		Calendar next = CalendarUtils.truncateToDay(at(2024, Calendar.APRIL, 1, 9, 0), false);
		long diff = next.getTimeInMillis() - d.getTimeInMillis();
		assertEquals(23L * 3600000L, diff);
		assertEquals(1, Math.round(diff / (double) (24L * 3600000L)));
	}

	@Test
	public void isInRangeMeansTheIntervalsOverlap() {
		Calendar dayStart = at(2024, Calendar.MAY, 10, 0, 0);
		Calendar dayEnd = at(2024, Calendar.MAY, 11, 0, 0);
		assertTrue(CalendarUtils.isInRange(at(2024, Calendar.MAY, 10, 9, 0), at(2024, Calendar.MAY, 10, 10, 0), dayStart, dayEnd));
		// Starting the day before and running into the day.
		assertTrue(CalendarUtils.isInRange(at(2024, Calendar.MAY, 9, 22, 0), at(2024, Calendar.MAY, 10, 1, 0), dayStart, dayEnd));
		// Entirely before, and starting exactly at the end.
		assertFalse(CalendarUtils.isInRange(at(2024, Calendar.MAY, 9, 8, 0), at(2024, Calendar.MAY, 9, 9, 0), dayStart, dayEnd));
		assertFalse(CalendarUtils.isInRange(dayEnd, at(2024, Calendar.MAY, 11, 2, 0), dayStart, dayEnd));
	}

	@Test
	public void intListInsertsRemovesAndShifts() {
		IntList list = new IntList();
		list.insertAll(0, new int[] { 0, 0, 1, 0 });
		list.insertAll(2, new int[] { 5, 6 });
		assertEquals(6, list.size());
		assertEquals(5, list.get(2));
		assertEquals(1, list.get(4));
		list.set(4, 7);
		list.removeRange(0, 2);
		assertEquals(4, list.size());
		assertEquals(5, list.get(0));
		assertEquals(7, list.get(2));
		for (int i = 0; i < 40; i++) {
			list.insertAll(list.size(), new int[] { i });
		}
		assertEquals(44, list.size());
		assertEquals(39, list.get(43));
	}

	@Test
	public void ordinalSuffixes() {
		assertEquals("st", OrdinalUtils.ordinal(null, 1));
		assertEquals("nd", OrdinalUtils.ordinal(null, 22));
		assertEquals("rd", OrdinalUtils.ordinal(null, 3));
		assertEquals("th", OrdinalUtils.ordinal(null, 11));
		assertEquals("th", OrdinalUtils.ordinal(null, 13));
		assertEquals("st", OrdinalUtils.ordinal(null, 31));
	}

	/** Rows 0..count-1; the value of a row is its index times ten. */
	static final class Rows implements RowCursor {
		final int count;
		int row = -1;
		boolean closed;

		Rows(int count) {
			this.count = count;
		}

		@Override
		public boolean next() {
			return ++row < count;
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	@Test
	public void pipelineVisitsEveryRowThenCloses() {
		Rows rows = new Rows(3);
		Map<String, Integer> map = Pipeline.of(rows).collect(Collectors.toMap(new Function<Rows, String>() {
			@Override
			public String apply(Rows r) {
				return "k" + r.row;
			}
		}, new Function<Rows, Integer>() {
			@Override
			public Integer apply(Rows r) {
				return r.row * 10;
			}
		}));
		assertEquals(3, map.size());
		assertEquals(Integer.valueOf(20), map.get("k2"));
		assertTrue(rows.closed);
		Rows empty = new Rows(0);
		List<Rows> none = Pipeline.of(empty).toList();
		assertTrue(none.isEmpty());
		assertTrue(empty.closed);
	}
}
