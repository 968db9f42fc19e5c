/*
 * Serves a slice of a List as a Stream. It overrides find, findOr and traverse with direct loops
 * instead of the base consumer-and-holder path. Forward reads use List.get by index for ArrayList
 * instances and for partial slices. Only a whole list that is not an ArrayList is read through its
 * iterator. Reversed reads always use get. count is fixed at construction, so a read covers the
 * size the list had at that time, not its current size.
 */
package stream;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import common.stream.function.Consumer;
import common.stream.function.Predicate;

/**
 * Stream over list positions from through from + count - 1, optionally reversed.
 */
class ListStream<T> extends Stream<T> {
    private final List<T> list;
    private final int from;
    private final int count;
    private final boolean reversed;
    
    public ListStream(final List<T> list) {
        this(list, 0, list.size(), false);
    }
    
    public ListStream(final List<T> list, final int from, final int count, final boolean reversed) {
        this.list = list;
        this.from = from;
        this.count = count;
        this.reversed = reversed;
    }
    
    /**
     * Returns the first match in forward order or throws NoSuchElementException. With count 0,
     * neither loop can find a match.
     */
    private T findFirstInList(final Predicate<T> predicate) {
        // Uses the index loop unless the slice is the whole list and the list is not an ArrayList.
        // For example, a whole ArrayList still uses get, while a whole LinkedList uses its
        // iterator.
        if (list instanceof ArrayList || this.from != 0 || count != list.size()) {
            // For example, from 1 and count 2 visit positions 1 and 2.
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                final T t = list.get(i);
                if (predicate.test(t)) {
                    return t;
                }
            }
        } else {
            for (final T t : list) {
                if (predicate.test(t)) {
                    return t;
                }
            }
        }
        throw new NoSuchElementException();
    }
    
    /**
     * A forward search that returns orElse instead of throwing. A matching null element is
     * returned as null.
     */
    private T findFirstOrDefaultInList(final Predicate<T> predicate, final T orElse) {
        T result = orElse;
        if (list instanceof ArrayList || this.from != 0 || count != list.size()) {
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                final T t = list.get(i);
                if (predicate.test(t)) {
                    result = t;
                    break;
                }
            }
        } else {
            for (final T t : list) {
                if (predicate.test(t)) {
                    result = t;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * A backward search using get: with from 1 and count 3 it tests positions 3, 2, then 1, and
     * throws NoSuchElementException if none of them matches.
     */
    private T findLastInList(final Predicate<T> predicate) {
        for (int i = from + count - 1; i >= from; --i) {
            final T t = list.get(i);
            if (predicate.test(t)) {
                return t;
            }
        }
        throw new NoSuchElementException();
    }
    
    /**
     * Backward counterpart of findFirstOrDefaultInList. It returns orElse when no position from
     * from + count - 1 down to from matches.
     */
    private T findLastOrDefaultInList(final Predicate<T> predicate, final T orElse) {
        T result = orElse;
        for (int i = from + count - 1; i >= from; --i) {
            final T t = list.get(i);
            if (predicate.test(t)) {
                result = t;
                break;
            }
        }
        return result;
    }
    
    @Override
    public T find(final Predicate<T> predicate) {
        // A reversed stream searches from the end, so the last match in list order is returned.
        return reversed ? findLastInList(predicate) : findFirstInList(predicate); 
    }
    
    @Override
    public T findOr(final Predicate<T> predicate, final T orElse) {
        return reversed ? findLastOrDefaultInList(predicate, orElse) 
                        : findFirstOrDefaultInList(predicate, orElse); 
    }
    
    @Override
    public void traverse(final Consumer<T> consumer) {
        // A reversed traversal always reads by position with get, whatever the list type.
        if (reversed) {
            for (int i = this.from + this.count - 1; i >= this.from; --i) {
                consumer.accept(list.get(i));
            }
        } else if (list instanceof ArrayList || this.from != 0 || count != list.size()) {
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                consumer.accept(list.get(i));
            }
        } else {
            for (final T t : list) {
                consumer.accept(t);
            }
        }
    }
}
