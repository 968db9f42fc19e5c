/*
 * Nothing happens until traverse is called. Then the source is traversed, each element is tested
 * as it passes, and the elements that pass reach the consumer in their original order. The
 * predicate runs once per source element on each traversal.
 */
package stream;

import common.stream.function.Consumer;
import common.stream.function.Predicate;

/**
 * Passes on only the source elements the predicate accepts. The first constructor argument is the
 * stream that created this one.
 */
final class FilterStream<T> extends Stream<T> {
    private final Stream<T> source;
    private final Predicate<T> predicate;

    FilterStream(final Stream<T> owner, final Stream<T> source, final Predicate<T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void traverse(final Consumer<T> consumer) {
        source.traverse(new Consumer<T>() {
            @Override
            public void accept(final T t) {
                if (predicate.test(t)) {
                    consumer.accept(t);
                }
            }
        });
    }
}
