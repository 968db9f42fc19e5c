package stream;

import common.stream.function.IntConsumer;
import common.stream.function.IntPredicate;

public abstract class IntStream {

    /**
     * Shared search routine. The consumer records matches into the holder and, when stopOnFirst is
     * set, ends traversal early through StopException.
     */
    private int findIntWithFlag(final IntPredicate predicate, final boolean stopOnFirst, final int orElse) {
        // Create a holder object to store the found value
        final IntHolder resultHolder = new IntHolder();

        // Iterate over each element in the stream
        this.forEach(FindIntConsumer.of(predicate, resultHolder, stopOnFirst));

        // If a result was found, return it; otherwise, return the orElse value
        return resultHolder.found ? resultHolder.value : orElse;
    }

    /**
     * A null predicate matches every element. Without stopOnFirst each later match overwrites the
     * value, so the last match is kept.
     */
    static void storeIntMatch(final IntPredicate predicate, final IntHolder resultHolder,
            final boolean stopOnFirst, final int element) {
        // If the predicate is null or matches
        if (predicate == null || predicate.test(element)) {
            // Set the holder to found and store the element value
            resultHolder.found = true;
            resultHolder.value = element;

            // If we should stop on the first match, terminate the stream processing
            if (stopOnFirst) {
                // Thrown only to end traversal early; forEach catches it.
                StopException.stop();
            }
        }
    }
    
    public int findIntOr(final IntPredicate predicate, final int orElse) {
        return findIntWithFlag(predicate, true, orElse);
    }
    
    /**
     * Returns true if all elements of the stream satisfy the given predicate,
     * false otherwise. If an exception is thrown by the predicate, or an
     * exception is thrown by the stream, the exception is propagated.
     * 
     * @param predicate the predicate to test
     * @return true if all elements satisfy the predicate, false otherwise
     */
    public boolean allMatch(final IntPredicate predicate) {
        final FlagHolder allMatchFlag = new FlagHolder();
        // Starts true so that an empty stream reports true.
        allMatchFlag.found = true;
        this.forEach(AllMatchIntConsumer.of(predicate, allMatchFlag));
        return allMatchFlag.found;
    }
    
    static void checkAllInt(final IntPredicate predicate, final FlagHolder allMatchFlag,
            final int e) {
        if (!predicate.test(e)) {
            allMatchFlag.found = false;
            // A single failing element settles the result, so traversal stops here.
            StopException.stop();
        }
    }
    
    /**
     * Executes the given consumer for each element in the stream. If an
     * exception is thrown by the consumer, or an exception is thrown by the
     * stream, the exception is propagated out of this method.
     * 
     * @param consumer the consumer to execute
     */
    public void forEach(final IntConsumer consumer) {
        // StopException marks an early end rather than an error, so it is swallowed here.
        try {
            this.traverse(consumer);
        } catch (final StopException s) {
            //nothing
        }
    }
    
    protected abstract void traverse(final IntConsumer e);
}
