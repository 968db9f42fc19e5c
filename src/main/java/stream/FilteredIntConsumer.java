/*
 * The consumer wrapper that FilterIntStream.traverse uses. Each accepted int goes through
 * FilterIntStream.filterAndAccept and reaches the wrapped consumer only when the predicate returns
 * true. The wrapped consumer never sees rejected values.
 */
package stream;

import common.stream.function.IntConsumer;
import common.stream.function.IntPredicate;

final class FilteredIntConsumer implements IntConsumer {

    private final IntPredicate predicate;
    private final IntConsumer consumer;
    
    private FilteredIntConsumer(final IntPredicate predicate, final IntConsumer consumer) {
        this.predicate = predicate;
        this.consumer = consumer;
    }

    public static IntConsumer of(final IntPredicate predicate, final IntConsumer consumer) {
        return new FilteredIntConsumer(predicate, consumer);
    }

    @Override
    public void accept(final int e) {
        FilterIntStream.filterAndAccept(predicate, consumer, e);
    }

}
