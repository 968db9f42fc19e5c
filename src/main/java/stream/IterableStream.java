/*
 * Streams any Iterable through its own iterator. If the consumer raises a StopException, traverse
 * catches it here, so the loop ends and traverse returns normally.
 */
package stream;

import common.stream.function.Consumer;

class IterableStream<T> extends Stream<T> {
    private final Iterable<T> iterable;
    
    public IterableStream(final Iterable<T> iterable) {
        this.iterable = iterable;
    }

    @Override
    public void traverse(final Consumer<T> consumer) {
        try {
            for (final T t : iterable) {
                consumer.accept(t);
            }
        } catch (StopException stopException) {
            //nothing
        }
    }
}
