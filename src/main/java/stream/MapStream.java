/*
 * Lazy like the other stages. traverse wraps the consumer in a MappingConsumer, which calls
 * mapAndAccept for each source element; that applies function and passes the result on, keeping
 * source order.
 */
package stream;

import common.stream.function.Consumer;
import common.stream.function.Function;

/**
 * Passes on function(element) for each source element. The first constructor argument is the
 * stream that created this one.
 */
final class MapStream<T, R> extends Stream<R> {
    private final Stream<T> source;
    private final Function<T, R> function;

    MapStream(final Stream<T> owner, final Stream<T> source, final Function<T, R> function) {
        this.source = source;
        this.function = function;
    }

    /**
     * Takes raw types, so any pairing of mapper and consumer fits.
     */
    static void mapAndAccept(final Consumer consumer, final Function mapper, final Object t) {
        consumer.accept(mapper.apply(t));
    }

    @Override
    protected void traverse(final Consumer<R> consumer) {
        source.traverse(MappingConsumer.mapping(consumer, function));
    }
}
