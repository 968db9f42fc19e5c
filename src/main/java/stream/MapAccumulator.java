/*
 * The accumulator for ToMapCollector. It holds the key and value mappers and, for each element,
 * puts keyMapper(element) mapped to valueMapper(element) into the container map through
 * ToMapCollector.putEntry. Each mapper runs once per element.
 */
package stream;

import java.util.Map;
import common.stream.function.BiConsumer;
import common.stream.function.Function;

final class MapAccumulator implements BiConsumer {
    private final Function keyMapper;
    private final Function valueMapper;
    
    private MapAccumulator(final Function keyMapper, final Function valueMapper) {
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
    }

    public static BiConsumer of(final Function keyMapper, final Function valueMapper) {
        return new MapAccumulator(keyMapper, valueMapper);
    }

    @Override
    public void accept(final Object t, final Object u) {
        ToMapCollector.putEntry(keyMapper, valueMapper, (Map)t, u);
    }
}
