/*
 * A shared, stateless supplier that gives Collectors.toMap a new, empty raw HashMap for every
 * collection.
 */
package stream;

import java.util.HashMap;
import common.stream.function.Supplier;

final class HashMapSupplier implements Supplier {
    private static final HashMapSupplier INSTANCE = new HashMapSupplier();
    
    private HashMapSupplier() { }
    
    public static Supplier instance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new HashMap();
    }
}
