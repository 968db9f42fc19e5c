/*
 * Connects IntStream's find path to forEach. Each element goes to IntStream.storeIntMatch, which
 * records a match in the shared IntHolder and, when stopOnFirst is set, ends traversal at that
 * match. When stopOnFirst is false, the holder ends up with the last match instead, and a null
 * predicate matches every element.
 */
package stream;

import common.stream.function.IntConsumer;
import common.stream.function.IntPredicate;

final class FindIntConsumer implements IntConsumer {

    private final IntPredicate predicate;
    private final IntHolder holder;
    private final boolean stopOnFirst;
    
    private FindIntConsumer(final IntPredicate predicate, final IntHolder holder, final boolean stopOnFirst) {
        this.predicate = predicate;
        this.holder = holder;
        this.stopOnFirst = stopOnFirst;
    }

    public static IntConsumer of(final IntPredicate predicate, final IntHolder holder,
            final boolean stopOnFirst) {
        return new FindIntConsumer(predicate, holder, stopOnFirst);
    }

    @Override
    public void accept(final int e) {
        IntStream.storeIntMatch(predicate, holder, stopOnFirst, e);
    }

}
