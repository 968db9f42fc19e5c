/*
 * Each source element's stream is traversed in full before the next source element is taken, and
 * its elements go straight to the consumer. Example: with source elements 1 and 2 and a function
 * giving n copies of n, the output is 1, 2, 2.
 */
package stream;

import common.stream.function.Consumer;
import common.stream.function.Function;

/**
 * Passes on every element of the stream that function returns for each source element. The first
 * constructor argument is the stream that created this one.
 */
final class FlatMapStream<T, R> extends Stream<R> {
    private final Stream<T> source;
    private final Function<T, Stream<R>> function;

    FlatMapStream(final Stream<T> owner, final Stream<T> source, final Function<T, Stream<R>> function) {
        this.source = source;
        this.function = function;
    }

    @Override
    protected void traverse(final Consumer<R> consumer) {
        source.traverse(new Consumer<T>() {
            @Override
            public void accept(final T t) {
                function.apply(t).traverse(consumer);
            }
        });
    }
}
