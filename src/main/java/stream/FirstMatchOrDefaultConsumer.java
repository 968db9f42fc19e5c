/*
 * The consumer that Stream.findOr uses to record matches in a shared ResultHolder through
 * Stream.storeIfMatchOrDefault. It only fills the holder. The caller substitutes orElse after
 * forEach returns if found is still false, so a matching null element stays null.
 */
package stream;

import common.stream.function.Consumer;
import common.stream.function.Predicate;

final class FirstMatchOrDefaultConsumer implements Consumer {
    private final Predicate predicate;
    private final ResultHolder holder;
    private final boolean stopOnFirst;

    private FirstMatchOrDefaultConsumer(final Predicate predicate, final ResultHolder holder,
            final boolean stopOnFirst) {
        this.predicate = predicate;
        this.holder = holder;
        this.stopOnFirst = stopOnFirst;
    }

    public static Consumer of(final Predicate predicate, final ResultHolder holder,
            final boolean stopOnFirst) {
        return new FirstMatchOrDefaultConsumer(predicate, holder, stopOnFirst);
    }

    @Override
    public void accept(final Object e) {
        Stream.storeIfMatchOrDefault(predicate, holder, stopOnFirst, e);
    }

}
