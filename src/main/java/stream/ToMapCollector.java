/*
 * A Collector that fills a map from the given supplier with one entry per element, using the
 * stored mappers for keys and values, and returns the map unchanged. The accumulator is created
 * again on each call but holds only the two mappers.
 */
package stream;

import java.util.Map;
import common.stream.function.Function;
import common.stream.function.Supplier;

final class ToMapCollector implements Collector {

    final Supplier supplier;
    final Function keyMapper;
    final Function valueMapper;

    ToMapCollector(final Supplier supplier, final Function keyMapper, final Function valueMapper) {
        this.supplier = supplier;
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
    }

    @Override
    public Supplier supplier() {
        return supplier;
    }
    
    /**
     * Uses Map.put, so a duplicate key keeps the last element's value. For example, keys a, b, a
     * give two entries, with a mapped from the third element.
     */
    static void putEntry(final Function keyMapper, final Function valueMapper, final Map t, final Object u) {
        t.put(keyMapper.apply(u), valueMapper.apply(u));
    }

    @Override
    public common.stream.function.BiConsumer accumulator() {
        return MapAccumulator.of(keyMapper, valueMapper);
    }
    
    static Map identity(final Map t) {
        return t;
    }

    @Override
    public Function finisher() {
        return MapFinisher.instance();
    }

}
