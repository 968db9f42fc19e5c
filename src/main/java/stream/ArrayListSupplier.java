/*
 * A shared, stateless supplier that returns a new, empty raw ArrayList on each get.
 * ToListCollector uses it to create the container for each collection.
 */
package stream;

import java.util.ArrayList;
import common.stream.function.Supplier;

final class ArrayListSupplier implements Supplier {
    private static final ArrayListSupplier INSTANCE = new ArrayListSupplier();
    
    private ArrayListSupplier() { }
    
    public static Supplier instance() {
        return INSTANCE;
    }
    
    @Override
    public Object get() {
        return new ArrayList();
    }
    
}
