/*
 * Exercises the Stream helper: map and filter chains that end in a map, a joined string, a list or
 * a typed array, and searches (anyMatch, findIntOr, allMatch) that stop at the element deciding
 * the answer, over lists, int ranges and int values.
 */
package stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

// The pipelines of EntryMapRunnable, TintFragment, AppListFragment, GoogleAccountAuth,
// TintBroadcastReceiver and PixelColorFinder.
public class StreamTest {

    @Test
    public void mapFilterAndCollectKeepOnlyMatchingMappedElements() {
        // EntryMapRunnable: map, drop nulls, collect to a map.
        Map<String, Integer> counts = Stream.ofIterable(new LinkedHashSet<>(Arrays.asList("a", "bb", "ccc")))
                .map(s -> s.length() == 2 ? null : s)
                .filter(s -> s != null)
                .collect(Collectors.toMap(s -> s.toUpperCase(), s -> s.length()));
        // Trace: "bb" has length 2, so map turns it into null and the filter drops it; "a" and
        // "ccc" become the keys A and CCC with their lengths 1 and 3.
        Map<String, Integer> expected = new HashMap<>();
        expected.put("A", 1);
        expected.put("CCC", 3);
        assertEquals(expected, counts);

        // TintFragment, AppListFragment, GoogleAccountAuth.
        List<String> apps = Arrays.asList("mail", "calendar");
        // joining puts the separator only between elements, so two names give a single ", ".
        assertEquals("MAIL, CALENDAR", Stream.ofList(apps).map(s -> s.toUpperCase()).collect(Collectors.joining(", ")));
        assertEquals(Arrays.asList("calendar"), Stream.ofList(apps).filter(s -> s.startsWith("c")).toList());
        CharSequence[] labels = Stream.ofArray("x", "yy").map(s -> s + "!").toArray(CharSequence.class);
        assertArrayEquals(new CharSequence[] { "x!", "yy!" }, labels);
        // An array stream copies into an array of the asked class, not of its own.
        String[] names = Stream.<Object>ofArray("a", "b").toArray(String.class);
        assertArrayEquals(new String[] { "a", "b" }, names);
    }

    @Test
    public void searchesStopAtTheDecidingElement() {
        final List<Integer> mapped = new ArrayList<>();
        List<Integer> items = Arrays.asList(1, 2, 3, 4);
        // mapped records which elements reach map: 1 fails the filter first, and anyMatch stops at
        // 3, so 4 is never mapped; the steps therefore run element by element and lazily.
        assertTrue(Stream.ofList(items).filter(i -> i > 1).map(i -> { mapped.add(i); return i; }).anyMatch(i -> i == 3));
        assertEquals(Arrays.asList(2, 3), mapped);

        // TintBroadcastReceiver: index of the first match, or -1.
        assertEquals(2, Stream.range(0, 5).findIntOr(i -> i * i >= 4, -1));
        assertEquals(-1, Stream.range(0, 5).findIntOr(i -> i > 9, -1));

        // PixelColorFinder: a row is uniform only when every pixel equals the first.
        assertTrue(Stream.ofInts(7, 7, 7).allMatch(p -> p == 7));
        // The middle 8 fails the predicate, so the row is not uniform.
        assertFalse(Stream.ofInts(7, 8, 7).allMatch(p -> p == 7));
    }
}
