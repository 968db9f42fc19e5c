/*
 * Wraps one value as a Stream and answers find, findOr and toArray directly from that value
 * instead of traversing.
 */
package stream;

import java.lang.reflect.Array;
import java.util.NoSuchElementException;
import common.stream.function.Consumer;
import common.stream.function.Predicate;

/**
 * Stream with a single element
 */
class SingletonStream<T> extends Stream<T> {
    private final T value;
    
    public SingletonStream(final T value) {
        this.value = value;
    }
    
    /**
     * Tests the single value once and throws NoSuchElementException if the test fails.
     */
    @Override
    public T find(final Predicate<T> predicate) {
        if (predicate.test(value)) {
            return value;
        }
        throw new NoSuchElementException();
    }
    
    @Override
    public T findOr(final Predicate<T> predicate, final T orElse) {
        if (predicate.test(value)) {
            return value;
        }
        return orElse;
    }
    
    @Override
    public void traverse(final Consumer<T> consumer) {
        consumer.accept(value);
    }
    
    /**
     * Builds a length-1 array of the requested class. The cast to A is unchecked, so a value of
     * the wrong type fails with ArrayStoreException when it is stored into the array.
     */
    @Override
    public <A> A[] toArray(final Class<A> cls) {
        A[] result = (A[])(Array.newInstance(cls, 1));
        result[0] = (A)(value);
        return result;
    }
}
