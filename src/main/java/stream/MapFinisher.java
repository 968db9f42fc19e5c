/*
 * A shared finisher for ToMapCollector that returns the accumulated map itself, unchanged and not
 * copied.
 */
package stream;

import java.util.Map;
import common.stream.function.Function;

final class MapFinisher implements Function {
    private static final MapFinisher INSTANCE = new MapFinisher();
    
    private MapFinisher() { }
    
    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object t) {
        return ToMapCollector.identity((Map)t);
    }
}
