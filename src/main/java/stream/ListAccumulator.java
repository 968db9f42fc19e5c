/*
 * A shared, stateless accumulator for ToListCollector that appends each element to the container
 * list through ToListCollector.addToList.
 */
package stream;

import java.util.List;
import common.stream.function.BiConsumer;

final class ListAccumulator implements BiConsumer {
    private static final ListAccumulator INSTANCE = new ListAccumulator();
    
    private ListAccumulator() { }
    
    public static BiConsumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object t, final Object u) {
        ToListCollector.addToList((List)t, u);
    }
}
