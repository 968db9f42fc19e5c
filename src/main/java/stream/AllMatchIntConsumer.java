/*
 * Adapts IntStream.checkAllInt to the IntConsumer interface so that IntStream.allMatch can pass
 * its predicate and its shared flag into forEach. The first element that fails the predicate
 * clears the flag and stops traversal.
 */
package stream;

import common.stream.function.IntConsumer;
import common.stream.function.IntPredicate;

final class AllMatchIntConsumer implements IntConsumer {
    private final IntPredicate predicate;
    private final FlagHolder allMatchFlag;

    private AllMatchIntConsumer(final IntPredicate predicate,
            final FlagHolder allMatchFlag) {
        this.predicate = predicate;
        this.allMatchFlag = allMatchFlag;
    }

    public static IntConsumer of(final IntPredicate predicate, 
            final FlagHolder allMatchFlag) {
        return new AllMatchIntConsumer(predicate, allMatchFlag);
    }

    @Override
    public void accept(final int e) {
        IntStream.checkAllInt(predicate, allMatchFlag, e);
    }
}
