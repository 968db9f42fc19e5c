package iandroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.ref.Reference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import db.RowCursor;
import iandroid.cache.WeakValueMap;
import iandroid.util.stream.Pipeline;
import stream.Collectors;

import org.junit.Test;

/**
 * The day arithmetic of the notification day groups and the Today page (jobs 6, 7), the row
 * pipeline that loads the tint table (job 17), and the weak cache of app icons and calendars
 * (jobs 7, 9).
 */
public class UtilRulesTest {

	private static Calendar at(int day, int hour, int minute) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("Europe/Berlin"));
		c.clear();
		c.set(2024, Calendar.MAY, day, hour, minute, 30);
		c.set(Calendar.MILLISECOND, 250);
		return c;
	}

	@Test
	public void truncateGivesMidnightAsCopyOrInPlaceAndRangesOverlap() {
		Calendar c = at(10, 15, 45);
		long before = c.getTimeInMillis();
		Calendar midnight = CalendarUtils.truncateToDay(c, false);
		assertEquals(before, c.getTimeInMillis());
		assertEquals(at(10, 0, 0).getTimeInMillis() - 30250, midnight.getTimeInMillis());
		assertSame(c, CalendarUtils.truncateToDay(c, true));
		assertEquals(midnight.getTimeInMillis(), c.getTimeInMillis());

		Calendar dayEnd = at(11, 0, 0);
		// Starting the day before and running into the day counts; ending before or starting at the end does not.
		assertTrue(CalendarUtils.isInRange(at(9, 22, 0), at(10, 1, 0), midnight, dayEnd));
		assertFalse(CalendarUtils.isInRange(at(9, 8, 0), at(9, 9, 0), midnight, dayEnd));
		assertFalse(CalendarUtils.isInRange(dayEnd, at(11, 2, 0), midnight, dayEnd));
	}

	/** Rows 0..2 of a cursor. */
	static final class Rows implements RowCursor {
		int row = -1;
		boolean closed;

		@Override
		public boolean next() {
			return ++row < 3;
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	@Test
	public void pipelineVisitsEveryRowThenCloses() {
		Rows rows = new Rows();
		Map<String, Integer> map = Pipeline.of(rows).collect(Collectors.toMap(r -> "k" + r.row, r -> r.row * 10));
		assertEquals(3, map.size());
		assertEquals(Integer.valueOf(20), map.get("k2"));
		assertTrue(rows.closed);
	}

	/** A value collected after its key was put again leaves the newer value; the entry set writes through. */
	@Test
	public void weakValueMapKeepsANewerValueAndItsEntrySetWritesThrough() {
		WeakValueMap<String, Object> map = new WeakValueMap<>();
		Object first = new Object();
		Object second = new Object();
		map.put("k", first);
		Reference<?> stale = null;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			stale = (Reference<?>) entry;
		}
		map.put("k", second);
		// The first value is collected after the key was put again.
		stale.clear();
		stale.enqueue();
		assertSame(second, map.get("k"));

		Map.Entry<String, Object> current = null;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			current = entry;
		}
		assertTrue(map.entrySet().remove(current));
		assertFalse(map.containsKey("k"));

		map.put("a", first);
		map.entrySet().clear();
		assertTrue(map.isEmpty());
	}
}
