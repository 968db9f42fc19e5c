/*
 * Serves a contiguous slice of an object array as a Stream. It overrides the base search and copy
 * operations with direct index loops, so they do not go through the consumer-and-holder path. The
 * reversed flag chooses between a forward and a backward scan in every override. The constructor
 * does not check the range, so callers must keep from and from + count within the array.
 */
package stream;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.NoSuchElementException;
import common.stream.function.Consumer;
import common.stream.function.Predicate;

/**
 * Stream over array indices from through from + count - 1, optionally in reverse. The count
 * equals array.length for the whole-array constructor.
 */
class ArrayStream<T> extends Stream<T> {
    private final T[] array;
    private final int from;
    private final int count;
    private final boolean reversed;
    
    public ArrayStream(final T[] array) {
        this(array, 0, array.length, false);
    }
    
    public ArrayStream(final T[] array, final int from, final int count, final boolean reversed) {
        this.array = array;
        this.from = from;
        this.count = count;
        this.reversed = reversed;
    }
    
    /**
     * Returns the first element in forward order that passes the predicate. It throws
     * NoSuchElementException when no element matches, which includes an empty slice.
     */
    private T findFirstMatch(final Predicate<T> predicate) {
        // When the slice is the whole array, the enhanced for loop visits the same elements as the
        // index loop below.
        if (this.from == 0 && count == this.array.length) {
            for (final T t : array) {
                if (predicate.test(t)) {
                    return t;
                }
            }
        } else {
            // For example, from 2 and count 3 scan indices 2, 3 and 4.
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                final T t = array[i];
                if (predicate.test(t)) {
                    return t;
                }
            }
        }
        throw new NoSuchElementException();
    }
    
    /**
     * Works like findFirstMatch but returns orElse instead of throwing. A matching null element is
     * returned as null and is not replaced by orElse.
     */
    private T findFirstOrDefault(final Predicate<T> predicate, final T orElse) {
        T result = orElse;
        if (this.from == 0 && count == this.array.length) {
            for (final T t : array) {
                if (predicate.test(t)) {
                    result = t;
                    break;
                }
            }
        } else {
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                final T t = array[i];
                if (predicate.test(t)) {
                    result = t;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the last matching element of the slice. With count 0 the loop starts at from - 1 and
     * ends at once, so the method throws NoSuchElementException.
     */
    private T findLastMatch(final Predicate<T> predicate) {
        // Scans the same range backwards, from from + count - 1 down to from.
        for (int i = from + count - 1; i >= from; --i) {
            final T t = array[i];
            if (predicate.test(t)) {
                return t;
            }
        }
        throw new NoSuchElementException();
    }
    
    /**
     * Backward counterpart of findFirstOrDefault: with from 2 and count 3 it tests indices 4, 3,
     * then 2, and returns orElse if none of them matches.
     */
    private T findLastOrDefault(final Predicate<T> predicate, final T orElse) {
        T result = orElse;
        for (int i = from + count - 1; i >= from; --i) {
            final T t = array[i];
            if (predicate.test(t)) {
                result = t;
                break;
            }
        }
        return result;
    }
    
    @Override
    public T find(final Predicate<T> predicate) {
        // A reversed stream searches from the end, so find returns the last match in array order,
        // which is the first match in stream order.
        return reversed ? findLastMatch(predicate) : findFirstMatch(predicate); 
    }
    
    @Override
    public T findOr(final Predicate<T> predicate, final T orElse) {
        return reversed ? findLastOrDefault(predicate, orElse) : findFirstOrDefault(predicate, orElse); 
    }
    
    @Override
    public void traverse(final Consumer<T> consumer) {
        // A reversed traversal walks the indices downward. The two forward branches differ only in
        // using the enhanced loop when the slice is the whole array.
        if (reversed) {
            for (int i = this.from + this.count - 1; i >= this.from; --i) {
                consumer.accept(array[i]);
            }
        } else if (this.from == 0 && count == this.array.length) {
            for (final T t : array) {
                consumer.accept(t);
            }
        } else {
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                consumer.accept(array[i]);
            }
        }
    }
    
    @Override
    public <A> A[] toArray(final Class<A> cls) {
        // Reversed order cannot be copied in one call, so it falls back to the base traversal.
        // Otherwise the range is copied directly into an array of the requested class.
        return reversed ? super.toArray(cls) :
                          Arrays.copyOfRange(array, from, from + count,
                                  (Class<A[]>) Array.newInstance(cls, 0).getClass());
    }
    
}
