/*
 * An int stream that keeps only the elements passing predicate. It does this by wrapping the
 * downstream consumer in a FilteredIntConsumer, which calls filterAndAccept for each source
 * element. There is no constructor, so source and predicate must be assigned before traverse runs.
 */
package stream;

import common.stream.function.IntConsumer;
import common.stream.function.IntPredicate;

class FilterIntStream extends IntStream {

    IntStream source;
    IntPredicate predicate;

    @Override
    public void traverse(final IntConsumer consumer) {
        source.traverse(FilteredIntConsumer.of(predicate, consumer));
    }

    static void filterAndAccept(final IntPredicate predicate, final IntConsumer consumer,
            final int e) {
        if (predicate.test(e)) {
            consumer.accept(e);
        }
    }

}
