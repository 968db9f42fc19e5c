/*
 * Serves a slice of an int array as an IntStream. It overrides findIntOr with direct index loops,
 * so a search does not go through forEach and an IntHolder. The reversed flag selects a backward
 * walk in both the search and traverse. The constructors do not check the range, so callers must
 * keep from and from + count inside the array.
 */
package stream;

import common.stream.function.IntConsumer;
import common.stream.function.IntPredicate;

/**
 * Int array view over indices from through from + count - 1, optionally reversed.
 */
class IntArrayStream extends IntStream {
    private final int[] array;
    private final int from;
    private final int count;
    private final boolean reversed;

    public IntArrayStream(final int[] array) {
        this(array, 0, array.length, false);
    }

    public IntArrayStream(final int[] array, final int from, final int count, final boolean reversed) {
        this.array = array;
        this.from = from;
        this.count = count;
        this.reversed = reversed;
    }

    /**
     * Returns the first matching value in forward order, or orElse if nothing matches. A match
     * that equals orElse cannot be told apart from no match.
     */
    private int findFirstInt(final IntPredicate predicate, final int orElse) {
        int result = orElse;
        if (this.from == 0 && count == this.array.length) {
            for (final int i : array) {
                if (predicate.test(i)) {
                    result = i;
                    break;
                }
            }
        } else {
            // For example, from 1 and count 3 scan indices 1 to 3.
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                final int value = array[i];
                if (predicate.test(value)) {
                    result = value;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Backward search: with from 1 and count 3 it tests indices 3, 2, then 1. With count 0 the
     * loop is skipped and orElse is returned.
     */
    private int findLastInt(final IntPredicate predicate, final int orElse) {
        int result = orElse;
        for (int i = from + count - 1; i >= from; --i) {
            final int value = array[i];
            if (predicate.test(value)) {
                result = value;
                break;
            }
        }
        return result;
    }

    @Override
    public int findIntOr(final IntPredicate predicate, final int orElse) {
        // A reversed stream searches from the end, so the last match in array order is the first
        // match in stream order.
        return reversed ? findLastInt(predicate, orElse) : findFirstInt(predicate, orElse);
    }
    
    @Override
    public void traverse(final IntConsumer consumer) {
        // A reversed traversal walks the indices downward, while the forward whole-array case uses
        // the enhanced loop.
        if (reversed) {
            for (int i = this.from + this.count - 1; i >= this.from; --i) {
                consumer.accept(array[i]);
            }
        } else if (this.from == 0 && count == this.array.length) {
            for (final int t : array) {
                consumer.accept(t);
            }
        } else {
            final int end = this.from + count;
            for (int i = this.from; i < end; i += 1) {
                consumer.accept(array[i]);
            }
        }
    }

}
