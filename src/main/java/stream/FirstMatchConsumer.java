/*
 * Connects Stream.find to forEach. Each element goes to Stream.storeIfMatch, which marks the
 * shared ResultHolder as found, stores the element, and ends traversal at the match when
 * stopOnFirst is true. A null predicate matches every element, so without stopping the holder
 * keeps the last element.
 */
package stream;

import common.stream.function.Consumer;
import common.stream.function.Predicate;

final class FirstMatchConsumer implements Consumer {
    private final Predicate predicate;
    private final ResultHolder holder;
    private final boolean stopOnFirst;

    private FirstMatchConsumer(final Predicate predicate, final ResultHolder holder,
            final boolean stopOnFirst) {
        this.predicate = predicate;
        this.holder = holder;
        this.stopOnFirst = stopOnFirst;
    }

    public static Consumer of(final Predicate predicate, final ResultHolder holder,
            final boolean stopOnFirst) {
        return new FirstMatchConsumer(predicate, holder, stopOnFirst);
    }

    @Override
    public void accept(final Object e) {
        Stream.storeIfMatch(predicate, holder, stopOnFirst, e);
    }

}
