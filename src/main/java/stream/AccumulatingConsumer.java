/*
 * Lets a traversal that only knows one-argument consumers feed a collector. The accumulator and
 * the container are fixed at creation, so every element goes into the same container through
 * Stream.accept. The constructor is private, so instances come only from of.
 */
package stream;

import common.stream.function.BiConsumer;
import common.stream.function.Consumer;

/**
 * Consumer adapter that hands each element, with the collector's accumulator and container, to
 * Stream.accept.
 */
final class AccumulatingConsumer implements Consumer {
    private final BiConsumer accumulator;
    private final Object container;

    private AccumulatingConsumer(final BiConsumer accumulator, final Object container) {
        this.accumulator = accumulator;
        this.container = container;
    }

    public static Consumer of(final BiConsumer accumulator, final Object container) {
        return new AccumulatingConsumer(accumulator, container);
    }

    @Override
    public void accept(final Object e) {
        Stream.accept(accumulator, container, e);
    }
}
