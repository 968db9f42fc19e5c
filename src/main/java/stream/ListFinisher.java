/*
 * A shared finisher for ToListCollector that returns the accumulated list itself, without copying
 * or wrapping it.
 */
package stream;

import java.util.List;
import common.stream.function.Function;

final class ListFinisher implements Function {
    private static final ListFinisher INSTANCE = new ListFinisher();
    
    private ListFinisher() { }
    
    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object t) {
        return ToListCollector.identity((List)t);
    }
}
