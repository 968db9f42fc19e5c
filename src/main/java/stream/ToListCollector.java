/*
 * A Collector that gathers elements into a new ArrayList in the order they arrive and returns that
 * same list. Its supplier, accumulator and finisher are shared, stateless instances, so one
 * collector can serve any number of collect calls.
 */
package stream;

import java.util.List;
import common.stream.function.BiConsumer;
import common.stream.function.Function;
import common.stream.function.Supplier;

final class ToListCollector implements Collector {

    ToListCollector() {
    }

    @Override
    public Supplier supplier() {
        return ArrayListSupplier.instance();
    }
    
    static void addToList(final List list, final Object value) {
        list.add(value);
    }

    @Override
    public BiConsumer accumulator() {
        return ListAccumulator.instance();
    }
    
    static List identity(final List list) {
        return list;
    }

    @Override
    public Function finisher() {
        return ListFinisher.instance();
    }

}
