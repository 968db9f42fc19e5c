/*
 * The consumer behind Stream.toList. Each element is appended to the ArrayList given to of, so the
 * caller's list fills up while forEach runs.
 */
package stream;

import java.util.ArrayList;
import common.stream.function.Consumer;

final class ListCollectConsumer implements Consumer {
    private final ArrayList list;

    private ListCollectConsumer(final ArrayList list) {
        this.list = list;
    }

    public static Consumer of(final ArrayList list) {
        return new ListCollectConsumer(list);
    }

    @Override
    public void accept(final Object e) {
        Stream.addToList(list, e);
    }

}
